/*
 * Builds the main action bar: it inflates its layout, binds widgets through the injector, and
 * turns taps on four areas into screen changes. The settings, notification, invite-friend and
 * search handlers each build an Intent for their target screen and pass it with the hosting
 * Activity to NavigationUtil for an animated transition; all but settings play a menu sound first.
 * bind and setVisibilityNotification only touch the notification count text.
 */
package com.alvevo.malumalu.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.activities.ActivitiesActivity;
import com.alvevo.malumalu.app.activities.invitefriend.ListContactsActivity;
import com.alvevo.malumalu.app.activities.profilesettings.NewProfileSettingActivity;
import com.alvevo.malumalu.app.activities.search.SearchActivity;
import com.alvevo.malumalu.app.entities.User;

public class MainActionBarViewGroup extends RelativeLayout {

    @InjectView(R.id.action_avatar)
    ImageView actionAvatar;
    @InjectView(R.id.setting)
    RelativeLayout setting;
    @InjectView(R.id.action_activities)
    ImageView actionActivities;
    @InjectView(R.id.notification_label_text_view)
    CHHTextView notificationText;
    @InjectView(R.id.notification_label)
    FrameLayout notificationLabel;
    @InjectView(R.id.ic_invite_friend)
    ImageView iconInviteFriend;
    @InjectView(R.id.invite_friend_label)
    FrameLayout inviteFriend;
    @InjectView(R.id.ic_search_label)
    ImageView iconSearchLabel;
    @InjectView(R.id.search_label)
    FrameLayout searchLabel;

    public MainActionBarViewGroup(Context context) {
        super(context);
        init();
    }

    public MainActionBarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainActionBarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * count is shown exactly as given, with no formatting or empty check.
     */
    public void bind(String count) {
        notificationText.setText(count);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_main_action_bar, this,
                true);
        ButterKnife.inject(this);
    }

    /**
     * The generated injector serves this binding, wrapping the call in a debouncing listener.
     */
    @OnClick(R.id.setting)
    protected void goToSetting(View v) {
        Intent intent = new Intent(this.getContext(), NewProfileSettingActivity.class);
        // The settings screen gets a freshly constructed User under the extra-user-profile key
        // rather than one loaded here.
        intent.putExtra("extra-user-profile", new User());
        // The cast requires the group to be inflated with an Activity context; a wrapped or
        // application context throws ClassCastException.
        Activity activity = (Activity) this.getContext();
        NavigationUtil.transitionRightToLeft(activity, intent);
    }

    @OnClick(R.id.notification_label)
    protected void goToNotification(View v) {
        SoundUtil.playSoundEffect(this.getContext(), R.raw.sound_menu);
        Intent intent = new Intent(this.getContext(), ActivitiesActivity.class);
        Activity activity = (Activity) this.getContext();
        NavigationUtil.transitionDownToUp(activity, intent);
    }

    @OnClick(R.id.invite_friend_label)
    protected void goToInviteFriend(View v) {
        SoundUtil.playSoundEffect(this.getContext(), R.raw.sound_menu);
        Intent intent = new Intent(this.getContext(), ListContactsActivity.class);
        Activity activity = (Activity) this.getContext();
        NavigationUtil.transitionDownToUp(activity, intent);
    }

    @OnClick(R.id.search_label)
    protected void goToSearch(View v) {
        SoundUtil.playSoundEffect(this.getContext(), R.raw.sound_menu);
        Intent intentSearch = new Intent(this.getContext(), SearchActivity.class);
        Activity activity = (Activity) this.getContext();
        // The search screen is told through intent_type that it was opened from the menu.
        intentSearch.putExtra("intent_type", "menu");
        NavigationUtil.transitionDownToUp(activity, intentSearch);
    }

    /**
     * value is a View visibility constant such as View.GONE; only the count text changes, and the
     * surrounding label stays clickable.
     */
    public void setVisibilityNotification(int value) {
        notificationText.setVisibility(value);
    }
}
