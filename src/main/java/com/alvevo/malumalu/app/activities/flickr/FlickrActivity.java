/*
 * Shows a Flickr photo search screen whose action-bar search view passes typed queries to
 * FlickrActivityController, which fills the grid and toggles the waiting, not-found and alert
 * views through the helper methods here. Views are bound by ButterKnife in onCreate before any of
 * them is touched. Each resume subscribes to a single grid click, dropped on pause, and forwards
 * its position to the controller. The controller stores the chosen photo URL through setUrl and
 * calls finish, which returns it to the caller as an extra under GET_URL_FLICKR.
 */
package com.alvevo.malumalu.app.activities.flickr;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.fragments.BackgroundSelectorFragment;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.reflect.Field;

import rx.android.schedulers.AndroidSchedulers;

public class FlickrActivity extends BaseActivity<FlickrActivityController> {

    /**
     * Result extra key for the chosen photo URL; finish leaves it out when no photo was chosen.
     */
    public static final String GET_URL_FLICKR = "get-url-flickr";

    /**
     * Assigned in onCreateOptionsMenu only when the search plate and its text field are found;
     * hideKeyboard and the controller dereference it, so it must be set before a search runs.
     */
    protected EditText searchText;
    protected ImageView btnClearSearch;

    private ActionBar actionBar;

    @InjectView(R.id.gV_flickr)
    GridView mGVFlickr;

    @InjectView(R.id.rlFlickrWaiting)
    RelativeLayout mRlFlickrWaiting;

    @InjectView(R.id.rl_flickr_not_found)
    RelativeLayout mRlFlickrNotFound;

    @InjectView(R.id.tv_not_found)
    CHHTextView mTvNotFound;

    /**
     * Empty means no photo was picked; finish compares against it to decide whether to add the
     * extra.
     */
    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flickr);
        // Must run after setContentView and before setNotFoundText, which writes into an injected
        // view.
        ButterKnife.inject(this);
        configActionBar();
        setNotFoundText(
                getResources().getString(R.string.lt_flickr_textview_search_flickr_placeholder));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed anew on each resume because first() completes after one click and the PAUSE
        // binding ends the subscription; so at most one click per resume reaches the controller.
        bindGridViewClickListener();
    }

    private void bindGridViewClickListener() {
        RxAdapterView.itemClicks(mGVFlickr)
                .first()
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getController()::onClickItem);
    }

    private void configActionBar() {
        actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(null);
        actionBar.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.shape_action_bar));
        actionBar.setTitle(
                UiUtil.generateActionbarTitle(this, getString(R.string.lt_flickr_actionbar_flickr_title_action_bar)));

        // setElevation only exists from Lollipop on; earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // This typeface is applied to the search text field further down.
        Typeface tf = TypefacePool.getTypeface(this, "fonts/RobotoCondensed-Regular.ttf");

        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView)item.getActionView();
        mSearchView.setQueryHint(
                getResources().getString(R.string.lt_flickr_hint_what_are_you_looking));
        // Opens the search view at once so the text field shows without a tap on the search icon.
        mSearchView.onActionViewExpanded();

        // Each lookup inside the SearchView is null-checked, and the styling or listener step is
        // simply skipped when a view is absent.
        View searchPlate = mSearchView.findViewById(R.id.search_plate);

        FlickrActivityController flickrActivityController = getController();

        if (searchPlate != null) {
            searchText = (EditText)searchPlate.findViewById(R.id.search_src_text);
            if (searchText != null) {
                searchText.setTypeface(tf);
                searchText.setTextColor(Color.BLACK);
                searchText.setHintTextColor(this.getResources()
                        .getColor(R.color.search_hint_color));
                // Search-key presses in the field go to the controller's onEditorAction, which
                // runs the search.
                searchText.setOnEditorActionListener(flickrActivityController);

                // Swap the cursor drawable through reflection, as TextView has no public setter
                try {
                    Field mCursorDrawableRes =
                            TextView.class.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(searchText, R.drawable.cursor_search);
                } catch(Exception e) {
                    Util.log(e.toString());
                }
            }

            btnClearSearch = (ImageView)searchPlate.findViewById(R.id.search_close_btn);
            if (btnClearSearch != null) {
                // Replaces the close button's own handler; the controller's listener empties the
                // text, stops further paging and hides the spinner.
                btnClearSearch.setOnClickListener(flickrActivityController.btnClearAdapter);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
            {
                // app icon in action bar clicked
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void finish() {
        // RESULT_OK is set even when no URL was chosen, so the caller has to check for the extra
        // itself.
        Intent intent = new Intent();

        if (!url.equals("")) {
            intent.putExtra(GET_URL_FLICKR, url);
        }
        setResult(RESULT_OK, intent);
        // Sets the static goToFlicker flag on every finish, whether or not a photo was picked.
        BackgroundSelectorFragment.goToFlicker = true;
        super.finish();
        // Runs after super.finish.
        NavigationUtil.transitionUpToDown(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, passed straight to the waiting layout.
     */
    public void setVisibilityWaiting(int visible) {
        mRlFlickrWaiting.setVisibility(visible);
    }

    protected void showAlert(String message) {
        UiUtil.alert(this, message);
    }

    protected void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // searchText must already be set by onCreateOptionsMenu, otherwise this dereference fails.
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }

    protected void setNotFoundLayout(int visible) {
        mRlFlickrNotFound.setVisibility(visible);
    }

    protected void setNotFoundText(String text) {
        mTvNotFound.setText(text);
    }
}
