/*
 * Binds SettingToggleViewGroup's label and switch fields to views found by id in the source, and
 * reset nulls both fields.
 */
package com.alvevo.malumalu.app.views;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class SettingToggleViewGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SettingToggleViewGroup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_toggle_info_text_view, "field 'mSettingToggleInfoTextView'");
    target.mSettingToggleInfoTextView = (CHHTextView) view;
    // The cast to SwitchCompat fails at runtime if the layout puts a different widget under
    // setting_toggle_button.
    view = finder.findRequiredView(source, R.id.setting_toggle_button, "field 'mSettingToggleButton'");
    target.mSettingToggleButton = (SwitchCompat) view;
  }

  public static void reset(SettingToggleViewGroup target) {
    target.mSettingToggleInfoTextView = null;
    target.mSettingToggleButton = null;
  }
}
