/*
 * Binds SettingHeaderViewGroup's single title field to the tv_title_header view in the source,
 * failing if that id is missing, and reset clears the field to null.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class SettingHeaderViewGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SettingHeaderViewGroup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'mTvTitleHeader'");
    target.mTvTitleHeader = (CHHTextView) view;
  }

  public static void reset(SettingHeaderViewGroup target) {
    target.mTvTitleHeader = null;
  }
}
