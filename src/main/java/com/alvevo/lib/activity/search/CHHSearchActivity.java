package com.alvevo.lib.activity.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alvevo.lib.R;
import com.alvevo.lib.base.NewBaseActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Search screen: a suggestion list with sticky headers, a result list, an empty-state container
 * and a loading spinner, all in one container. It sets its own layout; subclasses set adapters
 * and listeners.
 */
public abstract class CHHSearchActivity<T extends CHHSearchActivityController> extends NewBaseActivity<T> {

    /**
     * The load-more container of the result list's footer, set by subclasses.
     */
    protected RelativeLayout mRlLoadMore;

    private RelativeLayout mSearchContainer;
    private StickyListHeadersListView mStickyListHeadersListView;
    private RecyclerView mLvResultSearch;
    private RelativeLayout mEmptySearchContainer;
    private ProgressBar mLoadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_lib);
        mSearchContainer = (RelativeLayout) findViewById(R.id.search_container_lib);
        mStickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.sticky_list_search_lib);
        mLvResultSearch = (RecyclerView) findViewById(R.id.rv_result_search_lib);
        mEmptySearchContainer = (RelativeLayout) findViewById(R.id.empty_search_container_lib);
        mLoadingBar = (ProgressBar) findViewById(R.id.pb_search_lib);
    }

    /**
     * @return the list of search results
     */
    public RecyclerView getLvResultSearch() {
        return mLvResultSearch;
    }

    /**
     * @return the list of suggestions
     */
    public StickyListHeadersListView getStickyListHeadersListView() {
        return mStickyListHeadersListView;
    }

    /**
     * @return the container shown when a search finds nothing
     */
    public RelativeLayout getEmptySearchContainer() {
        return mEmptySearchContainer;
    }

    /**
     * @return the screen's root container
     */
    public RelativeLayout getSearchContainer() {
        return mSearchContainer;
    }

    public void showLoadingBar() {
        mLoadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingBar() {
        mLoadingBar.setVisibility(View.GONE);
    }
}
