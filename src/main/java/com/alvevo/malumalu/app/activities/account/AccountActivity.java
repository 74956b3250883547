/*
 * Shows the account settings screen, with a logout row and a hidden delete-account row, and sends
 * both rows' clicks to its AccountController, which does the actual work. The static startActivity
 * opens the screen with a right-to-left slide. finish plays the reverse left-to-right slide, so
 * every exit animates back, including the up arrow, which also ends in finish.
 */
package com.alvevo.malumalu.app.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.util.UiUtil;

import java.util.Locale;

public class AccountActivity extends BaseSwipeBackActionBarActivity<AccountController> {
    @InjectView(R.id.setting_button_delete_account)
    LinearLayout settingButtonDeleteAccount;
    @InjectView(R.id.setting_button_logout)
    LinearLayout settingButtonLogout;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        NavigationUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Injection must run after setContentView because the views are looked up in the inflated
        // layout. Without it, the listener calls below would hit null fields.
        ButterKnife.inject(this);

        initActionBar();

        // The row is hidden while its listener stays attached, so it can't be tapped even though
        // the controller still receives it as a click source.
        settingButtonDeleteAccount.setVisibility(View.GONE);
        // register button click listeners
        AccountController controller = getController();
        settingButtonDeleteAccount.setOnClickListener(controller);
        settingButtonLogout.setOnClickListener(controller);
    }

    /**
     * Initialize action bar, set its title and such
     */
    private void initActionBar() {

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
            mActionBar.setTitle(UiUtil.generateActionbarTitle(this,
                    getString(R.string.lt_account_actionbar_sub_setting_account).toUpperCase(Locale.ENGLISH)));

            // Elevation exists only on Lollipop and later, and setting it to zero removes the
            // action bar's shadow there; older versions skip the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.setElevation(0);
            }
        }
    }

    /**
     * Handle when action bar is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id is the up arrow enabled in initActionBar. It closes the screen through
            // finish, so the left-to-right transition plays, and returning true stops further
            // handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        NavigationUtil.transitionLeftToRight(this);
    }
}
