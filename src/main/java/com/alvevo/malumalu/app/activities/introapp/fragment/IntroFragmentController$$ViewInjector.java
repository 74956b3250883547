package com.alvevo.malumalu.app.activities.introapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.malumalu.app.R;

public class IntroFragmentController$$ViewInjector {
  /**
   * findRequiredView throws if tv_privacy is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final IntroFragmentController target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'openPrivacy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.openPrivacy();
        }
      });
  }

  /**
   * Nothing to clear: no fields are bound.
   */
  public static void reset(IntroFragmentController target) {
  }
}
