/*
 * Binds the four annotated view fields of LocationActivity: inject looks each one up by resource
 * id in the given source and casts it to the field's type, and reset clears them again.
 */
package com.alvevo.malumalu.app.activities.location;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;

public class LocationActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so a layout
   * lacking any of these views stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final LocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_toggle_enable_location, "field 'mSettingsToggleEnableLocation'");
    target.mSettingsToggleEnableLocation = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.settings_info_distance, "field 'mSettingsInfoDistance'");
    target.mSettingsInfoDistance = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.settings_info_distance_value, "field 'mSettingsInfoDistanceValue'");
    target.mSettingsInfoDistanceValue = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
    target.mSeekBar = (SeekBar) view;
  }

  /**
   * Nulls every injected field so the activity no longer references its views.
   */
  public static void reset(LocationActivity target) {
    target.mSettingsToggleEnableLocation = null;
    target.mSettingsInfoDistance = null;
    target.mSettingsInfoDistanceValue = null;
    target.mSeekBar = null;
  }
}
