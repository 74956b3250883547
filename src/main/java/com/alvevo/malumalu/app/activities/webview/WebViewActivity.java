/*
 * Shows one of three legal pages in a WebView, chosen by the "extra-url-type" string in the
 * launching intent. onCreate maps that string to a page URL and an action bar title, loads the
 * page and installs a client that swaps the progress bar for the web view once loading ends.
 * onResume reports a screen view to the analytics tracker under a name taken from the same string.
 * finish adds a left-to-right exit transition. urlType is set in onCreate and read again by
 * initActionBar and onResume, so those must run after it.
 */
package com.alvevo.malumalu.app.activities.webview;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.util.UiUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WebViewActivity extends BaseSwipeBackActionBarActivity {

    /**
     * These three values are what a caller puts under the "extra-url-type" extra, and they are
     * matched in onCreate, initActionBar and onResume.
     */
    public static final String GUIDELINE = "guideline";
    public static final String PRIVACY = "privacy";
    public static final String TOC = "terms";

    private static final String PRIVACY_POLICY_URL = "http://legal.example/privacy";
    private static final String TOC_URL = "http://legal.example/terms";
    private static final String GUIDELINE_URL = "http://legal.example/guidelines";

    /**
     * ButterKnife.inject in onCreate fills these fields, so they stay null until that call.
     */
    @InjectView(R.id.web_view)
    WebView webView;
    @InjectView(R.id.pb_term_condition)
    ProgressBar mPbTermCondition;

    private String urlType;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        // Injection has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);

        urlType = getIntent().getStringExtra("extra-url-type");

        // A switch on a String needs a non-null value, so the intent must carry the extra. A value
        // that matches no case leaves url null.
        switch (urlType) {
            case PRIVACY:
                url = PRIVACY_POLICY_URL;
                break;
            case TOC:
                url = TOC_URL;
                break;
            case GUIDELINE:
                url = GUIDELINE_URL;
                break;
        }

        initActionBar();

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only TOC gets its own screen name; PRIVACY, GUIDELINE and any other value all report the
        // default name.
        switch (urlType) {
            case TOC:
                sendTracker("Terms and Conditions Screen");
                break;
            case PRIVACY:
            default:
                sendTracker("Legal Screen");
                break;
        }
    }

    /**
     * Sends nothing when the Application object is not the app's own application subclass.
     * Otherwise it sets the screen name on the shared tracker and sends one screen-view hit.
     */
    private void sendTracker(String s) {
        Application app = getApplication();
        if (app instanceof LegaTalkApplication) {
            LegaTalkApplication legaTalkApplication = (LegaTalkApplication) app;
            Tracker tracker = legaTalkApplication.getTracker();
            tracker.setScreenName(s);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Field initialisers run during construction, before onCreate, so the client already exists
     * when onCreate hands it to the WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {

        // Returning true tells the WebView that the host handled the navigation, so links followed
        // inside the page do not load and the view stays on the first URL.
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Hides the progress bar and shows the web view once a page has finished loading.
        public void onPageFinished(WebView view, String url) {
            mPbTermCondition.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Initialize action bar configurations.
     */
    private void initActionBar() {

        // This is null when the theme provides no action bar, and then none of the setup below
        // runs.
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            String title = null;

            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);

            mActionBar.setDisplayHomeAsUpEnabled(true);

            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));

            // The title comes from the same urlType; a value that matches no case passes a null
            // title to UiUtil.generateActionbarTitle.
            switch (urlType) {
                case GUIDELINE:
                    title = getString(R.string.lt_webview_actionbar_titleactivityguideline);
                    break;
                case PRIVACY:
                    title = getString(R.string.lt_webview_actionbar_titleactivityprivacypolicy);
                    break;
                case TOC:
                    title = getString(R.string.lt_webview_actionbar_titleactivitytoc);
                    break;
            }

            mActionBar.setTitle(UiUtil.generateActionbarTitle(this, title));

            // setElevation exists only from API 21 on, hence the version check; an elevation of
            // zero draws the bar without a shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.setElevation(0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean successFlag;
        switch (item.getItemId()) {
            // The up arrow enabled in initActionBar closes the screen through finish, which also
            // plays the exit transition; every other item is passed to the superclass.
            case android.R.id.home:
                finish();
                successFlag = true;
                break;
            default:
                successFlag = super.onOptionsItemSelected(item);
                break;
        }
        return successFlag;
    }

    /**
     * Because finish is overridden, any close that calls it, the up arrow included, gets the
     * transition after the activity is marked as finishing.
     */
    @Override
    public void finish() {
        super.finish();
        NavigationUtil.transitionLeftToRight(this);
    }
}
