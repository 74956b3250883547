/*
 * Shows the screen where a user types the text of a new feed post, with a custom action bar
 * holding a Next label, a title and a close area. The activity holds the views and public state
 * flags, while its ComposeController supplies the click listeners, enables or disables Next and
 * sets readyPublish, localUrlImage and isConnected. initActionBar must run before the controller's
 * setEnableNext, because that method changes the Next view created there. When it finishes, the
 * activity may return a result to its caller before the exit transition plays.
 */
package com.alvevo.malumalu.app.activities.compose;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHEditText;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.util.NetworkUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.analytics.Tracker;

public class ComposeActivity extends BaseActivity<ComposeController> {

    /**
     * Analytics tracker built in onCreate.
     */
    protected Tracker tracker;
    /**
     * Extra key under which finish returns "2" to the caller when isSendExtra is set.
     */
    public static final String RESULT = "result";

    @InjectView(R.id.et_post_feed)
    CHHEditText mEtPostFeed;

    @InjectView(R.id.fl_container_feeds)
    FrameLayout mFlColorContainer;

    /**
     * Next label from the custom action bar, assigned in initActionBar and null until then.
     */
    protected CHHTextView next;

    protected boolean isSendExtra;
    public boolean isConnected;

    /**
     * Set by the controller to true only when the text is non-empty and starts with a
     * non-whitespace character.
     */
    public boolean readyPublish = false;

    /**
     * Cleared to "" by the controller on each up or down swipe.
     */
    public String localUrlImage = "";

    /**
     * Read by the controller to enable its first item; it may stay null, which the controller
     * checks.
     */
    public Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_feeds);
        ButterKnife.inject(this);
        initActionBar();

        tracker = Util.buildTracker(this);
        NetworkUtil.getConnectivityStatusString(this);

        //using this line if there is no text for posting in compose
        getController().setEnableNext(false);
        mEtPostFeed.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs Next with the text whenever the screen comes back, for example after returning
        // from the background selector with the text still typed.
        if (mEtPostFeed.getText().length() > 0) {
            getController().setEnableNext(true);
        } else {
            getController().setEnableNext(false);
        }
    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View mCustomView = mInflater.inflate(R.layout.compose_action_bar_view_group, null);
        mActionBar.setCustomView(mCustomView);

        next = (CHHTextView) mCustomView.findViewById(R.id.next_compose);
        next.setText(UiUtil.generateActionbarTitle(this
                , getResources().getString(R.string.lt_compose_actionbar_next_compose_page)));
        // Tapping Next runs the controller's nextCompose listener, which opens the background
        // selector only for non-empty text.
        next.setOnClickListener(getController().nextCompose);

        CHHTextView edit = (CHHTextView) mCustomView.findViewById(R.id.edit_compose);
        edit.setText(UiUtil.generateActionbarTitle(this
                , getResources().getString(R.string.lt_compose_actionbar_title_compose_page)));

        RelativeLayout closeCompose = (RelativeLayout) mCustomView.findViewById(R.id.rl_close_compose);
        closeCompose.setOnClickListener(getController().closeCompose);

        mActionBar.setTitle(UiUtil.generateActionbarTitle(this, getString(R.string.lt_selector_background_actionbar_title)));

        // setElevation(0) removes the bar's shadow and is gated to API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setElevation(0);
        }

        // The custom view sits inside the support Toolbar; zeroing its insets lets the view span
        // the full width, and the cast assumes that parent.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);


    }

    @Override
    public void finish() {

        // With isSendExtra false no result is set here.
        if (isSendExtra) {
            Intent data = new Intent();
            data.putExtra(RESULT, "2");
            setResult(RESULT_OK, data);
        }

        super.finish();

        NavigationUtil.transitionUpToDown(this);
    }

    @Override
    public void onBackPressed() {
        // While the controller's enableBack is false, back presses are ignored entirely; clearing
        // isSendExtra first means leaving this way never returns the "2" result.
        if (getController().enableBack) {
            isSendExtra = false;
            getController().onPublishing();
            super.onBackPressed();
        }
    }
}
