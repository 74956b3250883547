/*
 * Binds IntroFragment's views: inject stores intro_container in introContainer and routes
 * btn_sign_up taps to onSignUp. reset clears the field when the view is torn down.
 */
package com.alvevo.malumalu.app.activities.introapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.malumalu.app.R;

public class IntroFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IntroFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intro_container, "field 'introContainer'");
    target.introContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUp'");
    // The debouncing listener ignores further taps until it re-enables, so a quick double tap
    // calls onSignUp once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignUp();
        }
      });
  }

  public static void reset(IntroFragment target) {
    target.introContainer = null;
  }
}
