/*
 * Shows one feed type's posts in a vertical RecyclerView with pull-to-refresh, a progress bar and
 * an empty-feed view. newInstance stores the FeedType's integer in the arguments, onCreate reads
 * it back, onCreateView inflates and binds the views, and onViewCreated wires the layout manager,
 * hands swipe gestures to the controller and picks the placeholder. The controller then supplies
 * the adapter through setListAdapter and updateListAdapter. Those two methods switch among three
 * display states (loading, loaded, failed) through startLoadFeed, finishLoadFeed and failLoadFeed.
 */
package com.alvevo.malumalu.app.activities.feeds.fragments;

import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.MainFeedAdapter;
import com.alvevo.malumalu.app.base.SupportBaseFragment;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.EmptyFeedView;
import com.google.android.gms.analytics.Tracker;

public class MainFragment extends SupportBaseFragment<MainFragmentController> {
    /**
     * Bundle key under which newInstance stores the feed type's integer value; despite its name,
     * it holds no page position.
     */
    private static final String FRAGMENT_ARGUMENT_POSITION = "fragment-argument-position";
    public static final String PAGE_POSITION = "page_position";
    private FeedModel feedModel;

    private int pagePosition;
    /**
     * Stays 0 until onCreate runs; 0 matches no placeholder case, so the layout's own image and
     * text would remain.
     */
    int feedTypeValue = 0 ;
    FeedType feedType;

    private int AROUND_POSITION = 1;
    private int FRIENDS_POSITION = 1;

    private View footer;

    RelativeLayout mRlLoadMore;
    @InjectView(R.id.feed_list_view) protected RecyclerView postListView;
    @InjectView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout postSwipeRefresh;
    @InjectView(R.id.ivPlaceHolder)
    protected ImageView mIvPlaceHolder;
    @InjectView(R.id.tvPlaceHolder)
    protected CHHTextView mTvPlaceHolder;
    @InjectView(R.id.empty_feed_view) protected EmptyFeedView emptyFeed;
    @InjectView(R.id.progress_bar)
    protected ProgressBar progressBarFeed;

    public static boolean isFirstComingPage;

    protected Tracker tracker;

    /**
     * The feed type travels in the arguments Bundle rather than a constructor parameter, because
     * Android recreates fragments through the no-argument constructor and restores only their
     * arguments.
     */
    public static MainFragment newInstance(FeedType feedType) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_ARGUMENT_POSITION, feedType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Bundle.getInt yields 0 when the key is absent, which happens if the fragment was not
        // built through newInstance.
        feedTypeValue = args.getInt(FRAGMENT_ARGUMENT_POSITION);
        feedType = FeedType.getByValue(feedTypeValue);
        feedModel = new FeedModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_main, container, false);
        // Must run before onViewCreated, which uses postListView, postSwipeRefresh and the
        // placeholder views bound here.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer_load_more, null);
        mRlLoadMore = (RelativeLayout) footer.findViewById(R.id.rlLoadMore);

        tracker = Util.buildTracker(getActivity());

        MainFragmentController controller = getController();

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        postListView.setLayoutManager(llm);
        // The controller from SupportBaseFragment is the refresh listener, so a pull gesture is
        // handled there; it later calls hideRefresh to stop the spinner.
        postSwipeRefresh.setOnRefreshListener(controller);

        feedType = FeedType.getByValue(feedTypeValue);

        // For example, a value of 1 shows the map image with the "around" empty text.
        setPlaceHolder(feedTypeValue);
    }

    // Chooses the empty-feed image and text by feed type value; other values leave them unchanged
    void setPlaceHolder(int typeValue) {
        // Values 2 and 3 share the generic text and differ only in the image.
        switch (typeValue) {
            case 2:
                mIvPlaceHolder.setImageResource(R.drawable.image_mas_sad);
                mTvPlaceHolder.setText(getResources().getString(R.string.lt_main_textview_empty_generic_text));
            break;
            case 1:
                mIvPlaceHolder.setImageResource(R.drawable.image_mas_map);
                mTvPlaceHolder.setText(getResources().getString(R.string.lt_main_textview_empty_around_text));
            break;
            case 3:
                mIvPlaceHolder.setImageResource(R.drawable.image_mas_pointing);
                mTvPlaceHolder.setText(getResources().getString(R.string.lt_main_textview_empty_generic_text));
            break;
            default:
            break;
        }
    }

    /**
     * An adapter that already holds items shows the list at once. An empty adapter shows the
     * progress bar, so here emptiness means still loading, not failure.
     */
    public void setListAdapter(MainFeedAdapter postadapter) {
        postListView.addOnScrollListener(new RecycleSwipeRefreshListener(postSwipeRefresh));
        postListView.setAdapter(postadapter);
        if (postadapter.getItemCount() > 0) finishLoadFeed();
        else startLoadFeed();
    }

    /**
     * Called when a load returns. A non-empty adapter is refreshed and the list is shown; an empty
     * one shows the empty-feed view; a null adapter changes nothing. The postListView checks skip
     * the state change once reset has cleared the views.
     */
    @UiThread
    public void updateListAdapter(MainFeedAdapter postAdapter) {
        if (postAdapter != null) {
            if (postAdapter.getItemCount() > 0) {
                postAdapter.notifyDataSetChanged();
                if (postListView != null) finishLoadFeed();
            } else if (postListView != null) failLoadFeed();
        }
    }

    /**
     * Loading state: only the progress bar is visible.
     */
    public void startLoadFeed() {
        emptyFeed.setVisibility(View.GONE);
        progressBarFeed.setVisibility(View.VISIBLE);
        postListView.setVisibility(View.GONE);
    }

    /**
     * Loaded state: only the list is visible.
     */
    public void finishLoadFeed() {
        emptyFeed.setVisibility(View.GONE);
        progressBarFeed.setVisibility(View.GONE);
        postListView.setVisibility(View.VISIBLE);
    }

    /**
     * Failed state: the empty-feed view is shown and the list stays visible with it, unlike the
     * loading state where the list is hidden.
     */
    public void failLoadFeed() {
        emptyFeed.setVisibility(View.VISIBLE);
        progressBarFeed.setVisibility(View.GONE);
        postListView.setVisibility(View.VISIBLE);
    }

    public void hideRefresh() {
        // postSwipeRefresh is null after the views are reset, so the call then does nothing.
        if (postSwipeRefresh != null) {
            postSwipeRefresh.setRefreshing(false);
        }
    }

    public boolean isRefreshing(){
        // Reports false when the views are not bound, rather than reading a cleared field.
        return postSwipeRefresh != null ? postSwipeRefresh.isRefreshing() : false;
    }
}
