/*
 * Binds HelpViewGroup's two widget fields to the views found by id in the source, and reset sets
 * both fields back to null.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class HelpViewGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HelpViewGroup target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.help_info, "field 'helpInfo'");
    target.helpInfo = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.help_checkbox, "field 'helpCheckbox'");
    target.helpCheckbox = (CheckBox) view;
  }

  public static void reset(HelpViewGroup target) {
    target.helpInfo = null;
    target.helpCheckbox = null;
  }
}
