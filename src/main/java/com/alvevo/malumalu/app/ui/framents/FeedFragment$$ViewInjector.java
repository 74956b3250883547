/*
 * Binds FeedFragment's four view fields from the inflated layout by id and casts each to its field
 * type; inject runs when the fragment's view is created, and reset clears the same fields so the
 * fragment drops its view references.
 */
package com.alvevo.malumalu.app.ui.framents;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.EmptyFeedView;

public class FeedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedFragment target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from source,
    // so the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.feed_list_view, "field 'postList'");
    target.postList = (ListView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressLayout'");
    target.progressLayout = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'postListContainer'");
    target.postListContainer = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyFeedView) view;
  }

  public static void reset(FeedFragment target) {
    target.postList = null;
    target.progressLayout = null;
    target.postListContainer = null;
    target.emptyView = null;
  }
}
