/*
 * Hosts the main feed screen: a tab strip over a view pager whose pages come from
 * MainActivityFragmentAdapter, a floating button that opens the compose screen, and a custom
 * action bar that shows an unread notification count. Setup is split in two. onCreate builds the
 * action bar and may fetch the device location. initView, called from MainActivityController's
 * onPostCreate, binds the views, builds the adapter and selects the start page. Between onStart
 * and onStop the activity listens for local notification broadcasts and for events on the app's
 * Bus, and it hands incoming new posts to the controller, which may mark the adapter read.
 */
package com.alvevo.malumalu.app.activities.feeds;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.alvevo.lib.controller.RateController;
import com.alvevo.lib.updatechecker.UpdateChecker;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SizeUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.compose.ComposeActivity;
import com.alvevo.malumalu.app.activities.feeds.fragments.MainFragment;
import com.alvevo.malumalu.app.adapters.MainActivityFragmentAdapter;
import com.alvevo.malumalu.app.axuliar.MyLocation;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.services.NewPost;
import com.alvevo.malumalu.app.pref.PrefLocation;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.views.MainActionBarViewGroup;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class MainActivity extends BaseActivity<MainActivityController> {
    /**
     * Extra key whose presence in a notification broadcast triggers a refresh of the badge. Its
     * value is never read.
     */
    public static final String GCM_NOTIFICAION_ACTIVITIES = "notif_activities";
    /**
     * Package id used to build both the store-app link and the web fallback link in
     * onInstallButtonClicked.
     */
    private static final String FOTOKU_NAME = "com.fotoku.mobile";
    private ActionBar actionBar;
    private String []titles;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.btn_create_feeds)
    FloatingActionButton btnCreateFeeds;
    /**
     * Custom view placed in the action bar by configActionBar. It stays null if the activity has
     * no support action bar.
     */
    protected MainActionBarViewGroup mainActionBarViewGroup;
    protected MainActivityFragmentAdapter adapter;
    /**
     * Registered in onStart and removed in onStop, so badge refreshes from broadcasts only happen
     * while the activity is started. Any exception raised while refreshing the count is caught and
     * ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra(GCM_NOTIFICAION_ACTIVITIES)) {
                    setNotificationCount();
                }

            } catch (Exception e) {

            }

        }
    };
    /**
     * Both are 1, matching the page initView opens on. initView opens START_PAGE and
     * changeFontPager highlights it, so the highlighted tab matches the shown page.
     */
    private int PAGER_INDEX_FRIEND=1;
    private int START_PAGE=1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        configActionBar();
        // Location is requested only when settings say it has been set up. The callback stores
        // latitude and longitude as strings, and a null location leaves the saved values
        // unchanged.
        if (PrefSettings.getInstance(this).isLocationSetup()) {
            new MyLocation().getLocation(this, new MyLocation.LocationResult() {
                @Override
                public void gotLocation(Location location) {
                    if (location != null) {
                        PrefLocation.getInstance(MainActivity.this).setLatitude(String.valueOf(location.getLatitude()));
                        PrefLocation.getInstance(MainActivity.this).setLongitude(String.valueOf(location.getLongitude()));
                    }
                }
            });
        }
    }

    /**
     * Runs after setContentView, so ButterKnife can find the views. tabs, pager and adapter stay
     * null until this has run, which is why onActivityResult checks pager.
     */
    void initView() {
          MainActivityController controller = getController();
        ButterKnife.inject(this);
        RateController.rate(this);
        // Check Update Google Play
       checkUpdateGooglePlay();
        titles = getResources().getStringArray(R.array.tabs_string);
        //initial adapter
        Drawable shape =  getResources().getDrawable(R.drawable.shape_circle_layout);
        final int size = (int) SizeUtil.pxFromDp(this,5);
        if (shape != null) {
            // Bounds run from x=5 to 5+size and from y=0 to size, giving a size-by-size square
            // shifted 5 px to the right.
            shape.setBounds(5,0,5+size,size);
        }
        // The adapter takes the controller's read flag only at construction. Later changes go
        // through adapter.setRead in the controller's unReadPost.
        this.adapter = new MainActivityFragmentAdapter(getSupportFragmentManager(),controller.isRead(),shape,titles,size);
        pager.setAdapter(adapter);

        // The strip must be attached after the pager has its adapter, because it builds one tab
        // per adapter page.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(getResources().getColor(R.color.tab_color));
        tabs.setDividerColor(getResources().getColor(android.R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.tab_color));
        //set currentItem
        pager.setCurrentItem(START_PAGE);
        //set limit page
        pager.setOffscreenPageLimit(3);
        // The application holds the current page index. It starts at START_PAGE and the controller
        // updates it on each page selection.
        LegaTalkApplication.getAppInstance().setPosition(START_PAGE);
        // The listener goes on the strip, not the pager, because the strip takes the pager's
        // listener slot itself and forwards page events to this one.
        tabs.setOnPageChangeListener(controller);
        // Must run after setViewPager, because the tab views it styles are created by the strip at
        // that point.
        changeFontPager();
        setNotificationCount();
    }


    @Override
    protected void onStart(){
        super.onStart();
        getLegaTalkApplication().getTracker();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        LocalBroadcastManager.getInstance(this).
                registerReceiver(receiver, new IntentFilter("com.alvevo.malumalu.app.notification"));
        // getBusSubscriber returns the same object here and in onStop, so register and unregister
        // pair up. An override must keep returning a consistent object.
        Bus.getInstance().register(getBusSubscriber());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // FROM_ACTIVITY is the request code used when opening ComposeActivity. Coming back from
        // it switches to the friend tab.
        if (requestCode == getController().FROM_ACTIVITY && pager != null) {
            pager.setCurrentItem(PAGER_INDEX_FRIEND);
            MainFragment.isFirstComingPage=true;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only hides the badge when the stored count is the string "0". Showing it is left to
        // setNotificationCount.
        if(PrefSettings.getInstance(getApplicationContext()).getCountNotification().equals("0")){
            mainActionBarViewGroup.setVisibilityNotification(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Subscribe
    public void getNewPost(NewPost list) {
        // Ignores null events and events whose feed data list is empty. Anything else goes to the
        // controller, which decides whether to mark the adapter read.
        if(list!=null && list.getFeeds().getData().size()>0) {
            getController().unReadPost(list);
        }
    }

    private void checkUpdateGooglePlay() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.check();
    }

    private void configActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            mainActionBarViewGroup = new MainActionBarViewGroup(this);
            actionBar.setCustomView(mainActionBarViewGroup);
            // The bar's elevation is set to 0, removing its shadow, only on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }

            // The custom view's parent is the Toolbar backing the support action bar. Zeroing its
            // content insets lets the custom view span the bar's full width.
            Toolbar _tmpToolbar = (Toolbar) mainActionBarViewGroup.getParent();
            _tmpToolbar.setContentInsetsAbsolute(0,0);
        }
    }

    private void changeFontPager() {
        Typeface tfheaderquestion = TypefacePool.getTypeface(
                this,"fonts/"+getString(R.string.roboto_bold));
        TextView _itemTextView;
        float scale = getResources().getDisplayMetrics().density;
        // Three density-independent pixels converted by hand. For example, density 2.75 gives
        // (int) 8.25 = 8 px of padding on every side.
        int padding = (int)(3*scale);
        // The strip's first child is the container that holds one view per tab. Children that are
        // not TextViews are skipped.
        ViewGroup vg = (ViewGroup)tabs.getChildAt(0);
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                _itemTextView = ((TextView)v);
                _itemTextView.setPadding( padding, padding, padding, padding);
                _itemTextView.setTypeface(tfheaderquestion);
                _itemTextView.getText().toString().toUpperCase(Locale.ENGLISH);
                // START_PAGE gets full opacity and every other tab gets half, the same scheme the
                // controller's onPageSelected applies when the page changes.
                if(i==START_PAGE)
                    _itemTextView.setAlpha(1.0f);
                else
                    _itemTextView.setAlpha(0.5f);

            }
        }
    }

    @OnClick(R.id.btn_create_feeds)
    protected void onBtnCreateFeeds(){
        SoundUtil.playSoundEffect(this, R.raw.sound_menu);
        // Resets a URL kept on the application object to an empty string before the compose screen
        // opens.
        LegaTalkApplication.getAppInstance().setFlickrUrl("");
        NavigationUtil.transitionDownToUp(this, new Intent(this,ComposeActivity.class),
                getController().FROM_ACTIVITY);

    }

    @OnClick({R.id.install_button,R.id.fotoku_banner})
    protected void onInstallButtonClicked() {
        // Tries the store app first through a market: URI. If no activity can handle it, the same
        // listing is opened over https instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id="+
                            FOTOKU_NAME)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+
                            FOTOKU_NAME)));
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        Bus.getInstance().unregister(getBusSubscriber());
    }

    /**
     * Object registered on the bus. A subclass can override this to subscribe a different object.
     */
    protected Object getBusSubscriber() {
        return this;
    }

    /**
     * A count that is neither null nor "0" shows the badge and binds the text, e.g. "3" displays
     * 3. Null or "0" hides it.
     */
    protected void setNotificationCount() {

        if(getController().getNotificationNumber()!=null && !getController().getNotificationNumber().equals("0")){
            if (mainActionBarViewGroup != null) {
                mainActionBarViewGroup.setVisibilityNotification(View.VISIBLE);
                mainActionBarViewGroup.bind(getController().getNotificationNumber());

            }
        }else
        mainActionBarViewGroup.setVisibilityNotification(View.INVISIBLE);

    }

    /**
     * Called by the controller to show the no-internet message when the network is lost.
     */
    protected void showAlert(String alert) {
        UiUtil.alert(this, alert);
    }
}
