/*
 * Copies view references from a layout source into the package-visible fields of SettingActivity;
 * the activity's ButterKnife.inject call fills them through inject, and reset clears them. inject
 * looks up each view by id through the given Finder and casts it to the field's type, while reset
 * sets the same eleven fields back to null.
 */
package com.alvevo.malumalu.app.activities.settings;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.SettingHeaderViewGroup;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;

public class SettingActivity$$ViewInjector {
  /**
   * Every lookup is required, so an id missing from source makes findRequiredView fail with the
   * quoted field description. A view whose class differs from the field's type fails at the cast,
   * so the layout and the field types must agree.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.settings.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_registred, "field 'mFriendRegistred'");
    target.mFriendRegistred = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.friend_published, "field 'mFriendPublished'");
    target.mFriendPublished = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.near_published, "field 'mNearPublished'");
    target.mNearPublished = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.your_subscription, "field 'mYourSubscription'");
    target.mYourSubscription = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.setting_header_general, "field 'mSettingHeaderGeneral'");
    target.mSettingHeaderGeneral = (SettingHeaderViewGroup) view;
    view = finder.findRequiredView(source, R.id.setting_header_notification, "field 'mSettingHeaderNotification'");
    target.mSettingHeaderNotification = (SettingHeaderViewGroup) view;
    view = finder.findRequiredView(source, R.id.setting_header_location, "field 'mSettingHeaderLocation'");
    target.mSettingHeaderLocation = (SettingHeaderViewGroup) view;
    view = finder.findRequiredView(source, R.id.setting_header_account, "field 'mSettingHeaderAccount'");
    target.mSettingHeaderAccount = (SettingHeaderViewGroup) view;
    view = finder.findRequiredView(source, R.id.enable_location, "field 'mEnableLocation'");
    target.mEnableLocation = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.tv_distance_value, "field 'mTvDistanceValue'");
    target.mTvDistanceValue = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.sb_distance, "field 'mSbDistance'");
    target.mSbDistance = (SeekBar) view;
  }

  /**
   * Clears each reference that inject set, so the target stops holding its views once they are no
   * longer needed.
   */
  public static void reset(com.alvevo.malumalu.app.activities.settings.SettingActivity target) {
    target.mFriendRegistred = null;
    target.mFriendPublished = null;
    target.mNearPublished = null;
    target.mYourSubscription = null;
    target.mSettingHeaderGeneral = null;
    target.mSettingHeaderNotification = null;
    target.mSettingHeaderLocation = null;
    target.mSettingHeaderAccount = null;
    target.mEnableLocation = null;
    target.mTvDistanceValue = null;
    target.mSbDistance = null;
  }
}
