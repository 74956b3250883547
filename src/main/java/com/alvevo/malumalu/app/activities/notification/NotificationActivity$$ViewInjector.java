/*
 * Binds the four notification-setting toggle fields of NotificationActivity to views found by id,
 * and clears them again. inject runs after the layout is set; reset nulls the same four fields.
 */
package com.alvevo.malumalu.app.activities.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;

public class NotificationActivity$$ViewInjector {
  /**
   * Each lookup is cast to SettingToggleViewGroup, so any other view class at one of these ids
   * throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final NotificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_registred, "field 'mFriendRegistred'");
    target.mFriendRegistred = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.friend_published, "field 'mFriendPublished'");
    target.mFriendPublished = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.near_published, "field 'mNearPublished'");
    target.mNearPublished = (SettingToggleViewGroup) view;
    view = finder.findRequiredView(source, R.id.your_subscription, "field 'mYourSubscription'");
    target.mYourSubscription = (SettingToggleViewGroup) view;
  }

  /**
   * Drops all four toggle references so the activity no longer holds its views.
   */
  public static void reset(NotificationActivity target) {
    target.mFriendRegistred = null;
    target.mFriendPublished = null;
    target.mNearPublished = null;
    target.mYourSubscription = null;
  }
}
