/*
 * Wires MainActionBarViewGroup to its inflated layout: each of nine widget fields gets the view
 * with the matching id, and four of those views (setting, notification label, invite-friend label,
 * search label) get click listeners that call the group's navigation methods. reset nulls all nine
 * fields but leaves those listeners attached.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class MainActionBarViewGroup$$ViewInjector {
  /**
   * target is final so the anonymous listeners can still call its methods after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final MainActionBarViewGroup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_avatar, "field 'actionAvatar'");
    target.actionAvatar = (ImageView) view;
    // The description names both the field and the click method, so a missing-id error shows which
    // binding failed.
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'goToSetting'");
    target.setting = (RelativeLayout) view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap starts one navigation rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToSetting(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_activities, "field 'actionActivities'");
    target.actionActivities = (ImageView) view;
    view = finder.findRequiredView(source, R.id.notification_label_text_view, "field 'notificationText'");
    target.notificationText = (CHHTextView) view;
    // The surrounding label, not the count text inside it, receives the tap.
    view = finder.findRequiredView(source, R.id.notification_label, "field 'notificationLabel' and method 'goToNotification'");
    target.notificationLabel = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToNotification(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ic_invite_friend, "field 'iconInviteFriend'");
    target.iconInviteFriend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.invite_friend_label, "field 'inviteFriend' and method 'goToInviteFriend'");
    target.inviteFriend = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToInviteFriend(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ic_search_label, "field 'iconSearchLabel'");
    target.iconSearchLabel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_label, "field 'searchLabel' and method 'goToSearch'");
    target.searchLabel = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToSearch(p0);
        }
      });
  }

  public static void reset(MainActionBarViewGroup target) {
    target.actionAvatar = null;
    target.setting = null;
    target.actionActivities = null;
    target.notificationText = null;
    target.notificationLabel = null;
    target.iconInviteFriend = null;
    target.inviteFriend = null;
    target.iconSearchLabel = null;
    target.searchLabel = null;
  }
}
