/*
 * Turns each UserProfileSetupWrapper into a row whose view type is the wrapper's getType.
 * onCreateViewHolder builds a horizontal LinearLayout and fills it with fixed SettingRows for that
 * type. The content never changes per position, so binding does nothing. Row taps reach whatever
 * listener is set at tap time.
 */
package com.alvevo.lib.activity.userprofilesetting;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvevo.lib.R;
import com.alvevo.lib.entity.UserProfileSettingWrapper;
import com.alvevo.lib.entity.UserProfileSetupWrapper;

import java.util.List;

/**
 * The rows of the profile-setting list, one per UserProfileSetupWrapper, drawn by its type. Taps go
 * to the registered UserProfileListener.
 */
public class UserProfileSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so getItemCount and getItemViewType read its current contents.
     */
    private final List<UserProfileSetupWrapper> mItems;
    /**
     * The same settings object the activity holds. It is read only when a row is created, so a
     * later change shows only in rows created after it.
     */
    private final UserProfileSettingWrapper mSettings;
    /**
     * Read inside each click lambda, so it must be set before the first tap, though it may be set
     * after the rows exist.
     */
    private UserProfileListener mListener;

    public UserProfileSettingAdapter(List<UserProfileSetupWrapper> items, UserProfileSettingWrapper settings) {
        mItems = items;
        mSettings = settings;
    }

    public void setUserProfileListener(UserProfileListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the wrapper's type constants, so RecyclerView reuses a row only for items
        // of the same type.
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A type that matches no case produces an empty row.
        switch (viewType) {
            case UserProfileSetupWrapper.TYPE_INVITE_FRIEND:
                SettingRows.addRow(row, R.string.profile_invite_friend_lib, v -> mListener.userInviteFriend());
                break;
            case UserProfileSetupWrapper.TYPE_SETTINGS:
                SettingRows.addRow(row, R.string.profile_settings_lib, v -> mListener.userSettings());
                break;
            case UserProfileSetupWrapper.TYPE_OUR_APPS:
                SettingRows.addRow(row, R.string.profile_related_apps_lib, v -> mListener.userOurApps());
                break;
            case UserProfileSetupWrapper.TYPE_RATE_APP:
                SettingRows.addRow(row, R.string.profile_rate_app_lib, v -> mListener.userRateApp());
                break;
            case UserProfileSetupWrapper.TYPE_MISC:
                // The label is chosen once, when the row is created, by isLegatalk.
                SettingRows.addRow(row, mSettings.isLegatalk() ? R.string.profile_guidelines_lib : R.string.profile_misc_lib,
                        v -> mListener.userMisc());
                break;
            case UserProfileSetupWrapper.TYPE_TERMS_PRIVACY:
                // The row is horizontal, so addRow gives the terms and policy entries weight 1
                // each, and they sit side by side at half the width.
                SettingRows.addRow(row, R.string.profile_terms_lib, v -> mListener.userTermAndCondition());
                SettingRows.addRow(row, R.string.profile_policy_lib, v -> mListener.userPrivacy());
                break;
        }
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row type has fixed content, set when the row is made.
    }
}
