/*
 * RecyclerView adapter with load-more support over FeedModel items, with PostView as its holder
 * type. onBind passes each PostView its item, its position and the tracker.
 */
package com.alvevo.malumalu.app.adapters;

import android.view.ViewGroup;

import com.alvevo.lib.base.BaseRecycleAdapterWithLoadMore;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.views.PostView;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class MainFeedAdapter extends BaseRecycleAdapterWithLoadMore<PostView, FeedModel> {

    private Tracker tracker;

    public MainFeedAdapter(List<FeedModel> items, LoadMoreListener loadMoreListener) {
        super(items, loadMoreListener);
    }

    @Override
    protected PostView onCreate(ViewGroup parent, int viewType) {
        return new PostView(parent.getContext());
    }

    @Override
    protected void onBind(PostView viewHolder, int position) {
        viewHolder.setNewPost(getItem(position));
        viewHolder.setPosition(position);
        // The tracker is read at bind time, so rows bound before setTracker get null.
        viewHolder.setTraker(tracker);
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }
}
