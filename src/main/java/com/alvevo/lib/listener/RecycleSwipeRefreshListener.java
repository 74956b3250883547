package com.alvevo.lib.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Lets pull-to-refresh work only while the list is scrolled to its top, so upward scrolls inside
 * the list are not taken for a refresh.
 */
public class RecycleSwipeRefreshListener extends RecyclerView.OnScrollListener {

    private final SwipeRefreshLayout mSwipeRefreshLayout;

    public RecycleSwipeRefreshListener(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mSwipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
    }
}
