/*
 * A settings submenu with three LinearLayout buttons (notification, option, account) whose clicks
 * all go to the one SubSettingsController. onCreate must set the layout, then inject the views,
 * then register the controller as listener, because the button fields are null until injection.
 * Entry and exit use paired right-to-left and left-to-right transitions. The up arrow goes through
 * finish, so it gets the same exit.
 */
package com.alvevo.malumalu.app.activities.subsettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.util.UiUtil;

import java.util.Locale;

public class SubSettingsActivity extends BaseSwipeBackActionBarActivity<SubSettingsController> {

    public static void startActivity(Activity activity) {
        final Intent intent = new Intent(activity, SubSettingsActivity.class);
        NavigationUtil.transitionRightToLeft(activity, intent);
    }

    /**
     * These fields are package-private so the injector can assign them and the controller can
     * compare clicked views against them.
     */
    @InjectView(R.id.setting_button_notification)
    LinearLayout mSettingButtonNotification;

    @InjectView(R.id.setting_button_option)
    LinearLayout mSettingButtonOption;

    @InjectView(R.id.setting_button_account)
    LinearLayout mSettingButtonAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_setting);
        // Injection needs the layout from setContentView already in place; without it the
        // setOnClickListener calls below would hit null fields.
        ButterKnife.inject(this);
        initActionBar();

        // One controller handles all three buttons and tells them apart by view identity.
        final SubSettingsController controller = getController();

        mSettingButtonNotification.setOnClickListener(controller);
        mSettingButtonOption.setOnClickListener(controller);
        mSettingButtonAccount.setOnClickListener(controller);

    }

    private void initActionBar() {
        final ActionBar mActionBar = getSupportActionBar();
        // When there is no action bar, all styling is skipped and the screen still opens.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_action_bar));

            // Locale.ENGLISH keeps the upper-cased title the same whatever the device language.
            mActionBar.setTitle(UiUtil.generateActionbarTitle(this, getString(
                    R.string.lt_profilesetting_user_profile_settings_settings_label_lib).toUpperCase(Locale.ENGLISH)));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mActionBar.setElevation(0.0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition follows super.finish and is shared by the up arrow and every other
        // close.
        NavigationUtil.transitionLeftToRight(this);
    }
}
