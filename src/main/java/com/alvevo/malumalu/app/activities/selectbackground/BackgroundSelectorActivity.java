/*
 * Screen where the user picks a background for a post: a color, a pattern, or a picture from the
 * Flickr screen. The choice is stored in BackgroundSelectorController and shown as a preview.
 * Pager picks arrive as a local broadcast handled by getListPosition, and picks from
 * FlickrActivity and GenericSearchActivity arrive through onActivityResult. A color fills
 * mFlColorContainer, while a pattern or Flickr image is loaded into mIvPatternContainer with
 * Glide. The publish button is rebound on every resume and forwards to the controller. The back
 * key and the close button finish only while enableBack is true.
 */
package com.alvevo.malumalu.app.activities.selectbackground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.view.CHHButton;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.fragments.MainFragment;
import com.alvevo.malumalu.app.activities.flickr.FlickrActivity;
import com.alvevo.malumalu.app.activities.genericsearch.GenericSearchActivity;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.fragments.BackgroundSelectorFragment;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.BackgroundSelectorViewGroup;
import com.alvevo.malumalu.app.views.LegaTalkSquareFrameLayout;
import com.alvevo.malumalu.app.views.SquareHeightImageView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class BackgroundSelectorActivity extends BaseActivity<BackgroundSelectorController> {

    @InjectView(R.id.et_post_feed_select_background)
    CHHTextView mEtPostFeed;
    @InjectView(R.id.fl_color_container)
    LegaTalkSquareFrameLayout mFlColorContainer;
    @InjectView(R.id.iv_pattern_container)
    SquareHeightImageView mIvPatternContainer;
    @InjectView(R.id.fl_container_feeds)
    RelativeLayout mFlContainerFeeds;
    @InjectView(R.id.background_selector)
    BackgroundSelectorViewGroup mBackgroundSelector;
    @InjectView(R.id.btn_publish_post)
    CHHButton mPublishPost;
    @InjectView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    /**
     * An empty string means no Flickr picture is shown; getListPosition compares against "" to
     * decide whether to clear the preview.
     */
    protected String urlFlickr = "";
    /**
     * Gates both onBackPressed and the action bar close button.
     */
    protected boolean enableBack = true;

    /**
     * Request code matched in onActivityResult; any other code falls through to the default
     * branch, which reads the GenericSearchActivity extras.
     */
    public static final int GET_RESULT_FROM_FLICKR = 1;
    public static final int GET_RESULT_FROM_GENERIC = 2;
    /**
     * Page indices compared with the pager position from the broadcast and with the type sent back
     * by GenericSearchActivity.
     */
    private int COLOR_PAGE = 0;
    private int PATTERN_PAGE = 1;
    public static final String GET_TEXT = "get_text";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_background_selector);

        ButterKnife.inject(this);
        final BackgroundSelectorController controller = getController();

        mBackgroundSelector.bind(getSupportFragmentManager(),
                controller.titles,
                controller.colorsStrings,
                controller.patternStrings);
        // The text preview is display only, so touches go to the views around it.
        mEtPostFeed.setEnabled(false);
        mEtPostFeed.setClickable(false);
        controller.getTextBundle();

        initActionBar();
        // Pager selections arrive through this local broadcast; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.alvevo.malumalu.app.SelectedBackgroundCallback"));
        changeFontPager();
        // Publish stays hidden until a color is picked or a Flickr picture returns; both paths set
        // it visible.
        controller.setVisiblePublish(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The click subscription ends at PAUSE, so it is rebuilt on every resume; binding it only
        // in onCreate would leave the button dead after the first pause.
        bindPublishButtonListener();

    }

    private void bindPublishButtonListener() {
        RxView.clicks(findViewById(R.id.btn_publish_post))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(v -> getController().publishPost());
    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.compose_action_bar_view_group, null);
        mActionBar.setCustomView(mCustomView);

        // Once set, the custom view's parent is the Toolbar behind the support action bar; zero
        // insets remove the Toolbar's default start gap.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        CHHTextView mNextActionBar = (CHHTextView) mCustomView.findViewById(R.id.next_compose);
        mNextActionBar.setVisibility(View.INVISIBLE);
        CHHTextView mEditActionBar = (CHHTextView) mCustomView.findViewById(R.id.edit_compose);
        mEditActionBar.setText(UiUtil.generateActionbarTitle(this,
                getResources().getString(R.string.lt_compose_actionbar_title_compose_page)));
        RelativeLayout mCloseActionBar = (RelativeLayout) mCustomView.findViewById(R.id.rl_close_compose);
        // A view holds a single click listener, so the one set on the next statement replaces this
        // one.
        mCloseActionBar.setOnClickListener(getController().closeActivity);
        // Close follows the same enableBack rule as the back key.
        mCloseActionBar.setOnClickListener(v -> {
            if (enableBack) {
                finish();
            }
        });

        ImageView mIvCloseActionBar = (ImageView) mCustomView.findViewById(R.id.iv_close_action_bar);
        mIvCloseActionBar.setImageResource(R.drawable.lt_button_back_button);

        mActionBar.setTitle(UiUtil.generateActionbarTitle(this,
                getString(R.string.lt_selector_background_actionbar_title)));

        // Elevation exists from API 21 on; setting it to 0 removes the bar's shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mActionBar.setElevation(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, which also skips the cases where data may be
        // null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_RESULT_FROM_FLICKR:
                    MainFragment.isFirstComingPage = true;
                    if (data.hasExtra(FlickrActivity.GET_URL_FLICKR)) {
                        // The URL is kept so a later color pick from the pager can clear this
                        // picture.
                        urlFlickr = data.getExtras().get(FlickrActivity.GET_URL_FLICKR).toString();
                        Glide.with(this).load(urlFlickr).into(mIvPatternContainer);
                        getController().setVisiblePublish(true);
                    }
                    break;
                default:
                    // Type 0 means a color string: for example "#FF0000" goes through
                    // Color.parseColor. Any other type is treated as a drawable name.
                    if (data.hasExtra(GenericSearchActivity.FLAG_TYPE_DATA)) {
                        int type = data.getExtras().getInt(GenericSearchActivity.FLAG_TYPE_DATA);
                        BackgroundSelectorController controller = getController();
                    /*Selected is color*/
                        String value = data.getExtras().get(GenericSearchActivity.GET_VALUE).toString();
                        if (type == COLOR_PAGE) {
                            getController().setSelectedColor(value);
                            mFlColorContainer.setBackgroundColor(Color.parseColor(value));
                            mBackgroundSelector.setBackgroundPattern(value);
                        } else {
                        /*Selected is pattern*/
                            controller.selectedPattern = value;
                            // getIdentifier returns 0 when no drawable has that name.
                            int drawableResourceId = getResources().getIdentifier(value, "drawable", getPackageName());
                            Glide.with(this).load(drawableResourceId).into(mIvPatternContainer);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Registered in onCreate; forwards each selection broadcast to getListPosition.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getListPosition(intent);
        }
    };


    public String getUrlFlickr() {
        return urlFlickr;
    }

    public void setUrlFlickr(String urlFlickr) {
        this.urlFlickr = urlFlickr;
    }

    /**
     * Runs on every exit path, including back, close and any other finish call, so each exit plays
     * the back sound and the left-to-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
        NavigationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Released here rather than in finish(), because a screen rebuilt after a rotation never
        // calls finish and would otherwise leave its receiver registered.
        super.onDestroy();
        // Released here and not in finish(), so a screen rebuilt after a rotation leaves none behind.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Styles the pager's tabs: the tab strip's first child holds the tab views, and only the
     * TextView children among them are changed.
     */
    private void changeFontPager() {
        Typeface mTypeFace = TypefacePool.getTypeface(this, "fonts/" + getString(R.string.roboto_condensed_regular));
        float dp = 3;
        float fpixels = getResources().getDisplayMetrics().density;
        // Converts 3 dp to whole pixels; at density 2.0 this gives 3 * 2.0 = 6 px of padding on
        // each side.
        int pixels = (int) (dp * fpixels);
        ViewGroup vg = (ViewGroup) mBackgroundSelector.getmTabsLib().getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            View vp = vg.getChildAt(j);
            if (vp instanceof TextView) {
                TextView mTabs = (TextView) vp;
                mTabs.setPadding(pixels, pixels, pixels, pixels);
                mTabs.setTypeface(mTypeFace);
                String msg = mTabs.getText().toString();
                msg = msg.toUpperCase(Locale.ENGLISH);
                // The value is in sp, the default unit of TextView.setTextSize(float).
                mTabs.setTextSize(18);
                mTabs.setTextColor(Color.parseColor("#391B1B"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While enableBack is false the back key does nothing.
        if (enableBack)
            finish();
    }

    protected void setPatternContainer(int drawable) {
        mIvPatternContainer.setImageResource(drawable);
    }

    protected void setColorContainer(String color) {
        mFlColorContainer.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Applies a pager selection: both extras must be present, the current page must be a number,
     * and the list value is a color string or a drawable name.
     */
    protected void getListPosition(Intent mIntent) {
        // Any exception, such as a NumberFormatException from a non-numeric page, is swallowed,
        // and the preview stays as it was.
        try {
            if (mIntent.hasExtra(BackgroundSelectorFragment.ARGS_POSITION_LIST)) {
                if (mIntent.hasExtra(BackgroundSelectorFragment.ARGS_CURRENT_POSITION)) {
                    String pagePosition = mIntent.getExtras().get(BackgroundSelectorFragment.ARGS_CURRENT_POSITION).toString();
                    String value = mIntent.getExtras().get(BackgroundSelectorFragment.ARGS_POSITION_LIST).toString();
                    int pos = Integer.valueOf(pagePosition);
                    BackgroundSelectorController controller = getController();
                    // Example: a page of "0" takes the color branch, "1" takes the pattern branch,
                    // and any other number changes nothing.
                    if (pos == COLOR_PAGE) {
                    /*Selected is color*/
                        controller.setSelectedColor(value);
                        controller.setImage(null);
                        // A Flickr picture would cover the color, so it is cleared to transparent,
                        // but only when one is present.
                        if (!getUrlFlickr().equals("")) {
                            setUrlFlickr("");
                            setPatternContainer(android.R.color.transparent);
                        }
                        setColorContainer(value);
                        // Only the color branch shows publish; the pattern branch leaves its
                        // visibility unchanged.
                        controller.setVisiblePublish(true);
                        mBackgroundSelector.setBackgroundPattern(value);
                    } else if (pos == PATTERN_PAGE) {
                    /*Selected is pattern*/
                        controller.selectedPattern = value;
                        controller.setImage(null);
                        // Picking a pattern always drops the Flickr URL; the Glide load then
                        // replaces the picture shown in the pattern view.
                        setUrlFlickr("");
                        int drawableResourceId = getResources().getIdentifier(value, "drawable", getPackageName());
                        Glide.with(this).load(drawableResourceId).into(mIvPatternContainer);
                    }
                }
            } else {
                Util.log("No extra");
            }
        } catch (Exception e) {

        }
    }
}
