/*
 * Binds six views of MainFragment by resource id and casts each to its field type, and clears them
 * again. inject looks up every view from source through the finder, which fails if an id is
 * missing. reset sets the same six fields to null, which is why MainFragment's refresh and adapter
 * methods check postSwipeRefresh or postListView for null.
 */
package com.alvevo.malumalu.app.activities.feeds.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.EmptyFeedView;

public class MainFragment$$ViewInjector {
	@SuppressWarnings("UnusedDeclaration")
	public static void inject(ButterKnife.Finder finder, MainFragment target, Object source) {
		View view;
		// Each lookup is followed by a cast to the declared field type, so a layout view of
		// another class fails here at bind time.
		view = finder.findRequiredView(source, R.id.feed_list_view, "field 'postListView'");
		target.postListView = (RecyclerView)(view);
		view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'postSwipeRefresh'");
		target.postSwipeRefresh = (SwipeRefreshLayout)(view);
		view = finder.findRequiredView(source, R.id.ivPlaceHolder, "field 'mIvPlaceHolder'");
		target.mIvPlaceHolder = (ImageView)(view);
		view = finder.findRequiredView(source, R.id.tvPlaceHolder, "field 'mTvPlaceHolder'");
		target.mTvPlaceHolder = (CHHTextView)(view);
		view = finder.findRequiredView(source, R.id.empty_feed_view, "field 'emptyFeed'");
		target.emptyFeed = (EmptyFeedView)(view);
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBarFeed'");
		target.progressBarFeed = (ProgressBar)(view);
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void reset(MainFragment target) {
		// Nulls exactly the fields inject assigned, in the same order, so the fragment holds no
		// views after its hierarchy is dropped.
		target.postListView = null;
		target.postSwipeRefresh = null;
		target.mIvPlaceHolder = null;
		target.mTvPlaceHolder = null;
		target.emptyFeed = null;
		target.progressBarFeed = null;
	}
}
