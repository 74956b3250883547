/*
 * Hosts the feed search screen, which runs in one of two modes chosen by the launching intent. In
 * hashtag mode, the intent supplies a hashtag. The action bar then shows it as a custom title, the
 * result list replaces the suggestion list, and page one of results is requested on every resume.
 * Otherwise the options menu builds a styled SearchView that feeds its queries and clear-button
 * clicks to the controller, while the suggestion list stays visible. Feed results arrive through
 * the event bus, which is registered only between onResume and onPause, and are handed to the
 * controller.
 */
package com.alvevo.malumalu.app.activities.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvevo.lib.activity.search.CHHSearchActivity;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.SuggestedSearchAdapter;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SearchActivity extends CHHSearchActivity<SearchController> {

    /**
     * Intent extra keys and the values compared against EXTRA_INTENT_TYPE; only an exact match
     * with TYPE_HASHTAG turns on hashtag mode.
     */
    public static final String EXTRA_SEARCH_INPUT = "search_input";
    public static final String EXTRA_INTENT_TYPE = "intent_type";
    public static final String TYPE_HASHTAG = "hastag";
    public static final String TYPE_MENU = "menu";

    protected ImageView btnClearSearch;
    protected SearchView searchView;
    protected SuggestedSearchAdapter adapter;
    protected ImageView ivPlaceHolder;
    protected EditText searchText;
    private String textInput;
    private ActionBar mActionBar;
    /**
     * An empty string means no hashtag mode; onCreate, onResume and the menu code all test for it.
     */
    protected String hashtag = "";
    /**
     * Page number passed for the first request of hashtag results.
     */
    protected int PAGE_ONE = 1;
    protected StickyListHeadersListView stickyListHeadersListView;
    protected RecyclerView mLvSearchPost;
    protected RelativeLayout mPlaceHolder;
    protected RelativeLayout searchLayoutContainer;
    protected CHHTextView tvPlaceHolder;
    private View footer;
    private Intent dataIntent;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are fetched before configActionBar runs, because it toggles the visibility of both
        // lists and would hit null fields otherwise.
        super.onCreate(savedInstanceState);

        mLvSearchPost = getLvResultSearch();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvSearchPost.setLayoutManager(linearLayoutManager);

        stickyListHeadersListView = getStickyListHeadersListView();
        mPlaceHolder = getEmptySearchContainer();
        searchLayoutContainer = getSearchContainer();

        this.adapter = new SuggestedSearchAdapter(this);

        footer = LayoutInflater.from(this).inflate(R.layout.layout_footer_load_more, null);
        // mRlLoadMore is an inherited field; hideFooterLoadMore later empties and hides it.
        this.mRlLoadMore = (RelativeLayout) footer.findViewById(R.id.rlLoadMore);

        // addingView needs mPlaceHolder and searchLayoutContainer, so it must come after they are
        // assigned.
        addingView();

        mPlaceHolder.setVisibility(View.GONE);
        dataIntent = getIntent();
        type = dataIntent.getStringExtra(EXTRA_INTENT_TYPE);
        // The intent must carry EXTRA_INTENT_TYPE, since equals is called on it directly. With
        // TYPE_MENU or any other value, hashtag stays empty.
        if (type.equals(TYPE_HASHTAG)) {
            textInput = dataIntent.getStringExtra(EXTRA_SEARCH_INPUT);
            hashtag = textInput;
        }

        configActionBar();

        stickyListHeadersListView.setOnItemClickListener(getController());
        getController().getSuggestion();
    }

    private void configActionBar() {
        mActionBar = getSupportActionBar();

        // A non-empty hashtag gets a custom bar with its own back button instead of the home-as-up
        // title.
        if (!hashtag.equals("")) {
            showSuggestedList(View.GONE);
            showListSearch(View.VISIBLE);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(R.layout.view_hashtag_search);
            TextView hastagTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_hashtag_search);
            ImageButton backButton = (ImageButton) mActionBar.getCustomView().findViewById(R.id.ib_finish_search);
            hastagTitle.setText(hashtag);
            backButton.setOnClickListener(view -> finish());
        } else {
            mActionBar.setTitle("");
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setIcon(R.drawable.ic_action_legatalk);
            showSuggestedList(View.VISIBLE);
            showListSearch(View.GONE);
        }

        mActionBar.setIcon(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mActionBar.setElevation(0);

        mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.getInstance().register(getBusSubscriber());
        if (!hashtag.equals("")) {
            // Runs on every resume, so returning to this screen reloads page one of the hashtag
            // results.
            getController().getSearchFeedsFromServer(this, hashtag, PAGE_ONE);
        }

        try {
            // When the app-level flag reads "1" and a feed model is stored, the item is found in
            // the controller's list by indexOf. Its comment count, liked state and like count are
            // copied over, so edits made on the comment screen show here. A position of -1 skips
            // the update, and any exception leaves the list unchanged.
            if (LegaTalkApplication.getAppInstance().getFromComment().equals("1")) {
                if (LegaTalkApplication.getAppInstance().getFeedModel() != null) {

                    int position = getController().getListFeedModels().indexOf(LegaTalkApplication.getAppInstance().getFeedModel());

                    if (position >= 0) {
                        FeedModel feedModel = getController().getListFeedModels().get(position);
                        feedModel.setCommentsCount(LegaTalkApplication.getAppInstance().getFeedModel().getCommentsCount());
                        feedModel.setLiked(LegaTalkApplication.getAppInstance().getFeedModel().getLiked());
                        feedModel.setLikesCount(LegaTalkApplication.getAppInstance().getFeedModel().getLikesCount());
                        getController().getAdapter().notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same object registered in onResume, so events are only received while
        // the screen is in the foreground.
        Bus.getInstance().unregister(getBusSubscriber());
    }

    /**
     * Subclasses can override this to put a different object on the bus; onResume and onPause both
     * use it, so registration stays paired.
     */
    protected Object getBusSubscriber() {
        return this;
    }

    @Subscribe
    public void onFeedLoaded(Feeds data) {
        // Post Subscriber.
        hideLoadingBar();
        // Called by the bus for each posted Feeds event, after the loading bar is hidden.
        getController().setNewFeed(data);
    }

    public void checkFeeds(List<FeedModel> listFeedModels) {

        int size = 0;
        if (listFeedModels != null) {
            size = listFeedModels.size();
        }
        // Only a non-null empty list shows the placeholder. A null list or one with, say, 3 items
        // hides it.
        if (listFeedModels != null && size == 0) {
            showPlaceHolder();
        } else {
            hidePlaceholder();
        }
    }

    public void showPlaceHolder() {
        mPlaceHolder.setVisibility(View.VISIBLE);
    }

    public void hidePlaceholder() {
        mPlaceHolder.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The SearchView menu is built only outside hashtag mode, so searchView and searchText
        // stay null when a hashtag is shown.
        if (hashtag != null && hashtag.length() <= 0)
            setCustomMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                // Other items fall through to the parent's handling, and its result is returned.
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void finish() {
        // The home item, the hashtag back button and the default back press all end here, so each
        // plays the back sound and the up-to-down transition.
        super.finish();
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
        NavigationUtil.transitionUpToDown(this);
    }

    private void setCustomMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Get the SearchView
        MenuItem menuItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) menuItem.getActionView();

        searchView.setOnQueryTextListener(getController());
        // Expanding and then clearing focus shows the search field open without giving it input
        // focus.
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        searchView.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View v = searchView.findViewById(R.id.search_plate);
        // A transparent search_plate removes the default background drawn behind the query text.
        v.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        Typeface tf = TypefacePool.getTypeface(this, "fonts/" + getResources().getString(R.string.lato_semibold));
        //Change font for search text
        searchText = (EditText) searchView.findViewById(R.id.search_src_text);

        if (searchText != null) {
            searchText.setTypeface(tf);
            searchText.setTextColor(Color.BLACK);
            searchText.setHintTextColor(getResources().getColor(R.color.search_hint_color));
            searchText.setHint(getString(R.string.lt_search_textview_hint));

            // In this path hashtag is always empty because onCreateOptionsMenu checked it, so this
            // branch only runs for a subclass that changes that check.
            if (hashtag != null && hashtag.length() > 0) {
                showSuggestedList(View.GONE);
                showListSearch(View.VISIBLE);
            }

            /**
             * This is for changing search cursor
             */
            try {
                // Writes TextView's private cursor resource field through reflection to use
                // cursor_search. If the field is absent or access fails, the exception is ignored
                // and the default cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchText, R.drawable.cursor_search);

            } catch (Exception e) {

            }
        }

        //change the drawable for close btn on search
        btnClearSearch = (ImageView) searchView.findViewById(R.id.search_close_btn);

        if (btnClearSearch != null) {
            btnClearSearch.setImageResource(R.drawable.ic_close_black_24dp);
            // The controller handles clear-button clicks in place of the SearchView's own handler.
            btnClearSearch.setOnClickListener(getController());
        }

    }

    /**
     * Undoes applySuggestedSearchMode by re-enabling and emptying the field and hiding the
     * keyboard. Both methods require setCustomMenu to have run, or searchText and searchView are
     * null.
     */
    public void resetSearchView() {
        searchText.setEnabled(true);
        searchText.setText("");
        searchView.setEnabled(true);
        hideKeyboard(searchText);
    }

    public void applySuggestedSearchMode(String value) {
        // Appends the suggestion to any typed text rather than replacing it, then locks the field
        // so the query cannot be edited until resetSearchView.
        searchText.append(value);
        searchText.setEnabled(false);
        searchView.setEnabled(false);
    }

    protected void showAlert(String str) {
        UiUtil.alert(this, str);
    }

    protected void clearAdapter() {
        // Clears the controller's list in place and notifies its adapter, so the result list
        // redraws empty.
        getController().listFeedModels.clear();
        getController().adapter.notifyDataSetChanged();
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected LegaTalkApplication getLegaTalkApplication() {
        return (LegaTalkApplication) getApplication();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches the app tracker before the activity start is reported; the returned value is not
        // used here.
        getLegaTalkApplication().getTracker();
        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    public void sendScreenTracker(String screenName) {
        Util.setScreenNameTracker(getLegaTalkApplication().getTracker(), screenName);
    }

    protected void addingView() {
        // Inflated without a parent and then added to mPlaceHolder, which onCreate has already
        // hidden until checkFeeds finds an empty result.
        RelativeLayout placeholderSorryLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_group_placeholder_search_suggestion, null, false);
        tvPlaceHolder = (CHHTextView) placeholderSorryLayout.findViewById(R.id.tvPlaceHolder);
        ivPlaceHolder = (ImageView) placeholderSorryLayout.findViewById(R.id.ivPlaceHolder);

        mPlaceHolder.addView(placeholderSorryLayout);
        searchLayoutContainer.setBackgroundColor(getResources().getColor(R.color.placeholder_background));
    }

    protected void showSuggestedList(int visibility) {
        stickyListHeadersListView.setVisibility(visibility);
    }

    protected void showListSearch(int visibility) {
        mLvSearchPost.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void hideFooterLoadMore() {
        // Removes the footer's children before hiding it, so the load-more row stays gone even if
        // visibility is changed later.
        mRlLoadMore.removeAllViews();
        mRlLoadMore.setVisibility(View.GONE);
    }

}
