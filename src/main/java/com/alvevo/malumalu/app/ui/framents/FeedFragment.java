/*
 * Shows one feed type as a list backed by a content-provider cursor and keeps it fresh by starting
 * UpdateFeedService for a page and optional coordinates. The feed type travels in the fragment
 * arguments, sets the loader id and selection argument, and filters bus events. When the service
 * finishes, a FeedLoadedEvent updates paging state and hides the progress bar, while the cursor
 * loader delivers stored posts to the adapter. Subclasses hook in through initParticularViews,
 * getEmptyFeedData and getBusSubscriber.
 */
package com.alvevo.malumalu.app.ui.framents;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.AdapterFeed;
import com.alvevo.malumalu.app.axuliar.MyLocation;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.FeedLoadedEvent;
import com.alvevo.malumalu.app.core.database.DataContract;
import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.core.services.UpdateFeedService;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyGenericFeedData;
import com.alvevo.malumalu.app.views.EmptyFeedView;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

/**
 * Presents the generic feed. It can be configured from the constructor to display different
 * kind of feeds.
 */
public class FeedFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    protected static final String ARG_POSITION = "position";
    protected static final String ARG_FEED_TYPE_VALUE = "feedType";
    static final int REQ_CODE = 1;

    // Views
    @InjectView(R.id.feed_list_view)
    ListView postList;
    @InjectView(R.id.progress_bar)
    ProgressBar progressLayout;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout postListContainer;
    @InjectView(R.id.empty_view)
    EmptyFeedView emptyView;

    // Attributes
    protected FeedType feedType;
    protected AdapterFeed adapterFeed;
    /**
     * pageToLoad is the page sent to the service; currentPage and lastPage are overwritten from
     * each loaded feed.
     */
    protected int pageToLoad = 1;
    protected int currentPage = 1;
    protected int lastPage = 2;
    /**
     * flaglocationGPS records whether the last location callback had a fix; flagLocation lets
     * posicionGPS's callback upload only once.
     */
    protected boolean flaglocationGPS = false;
    protected boolean flagLocation;
    /**
     * Coordinates sent with every upload; they stay 0 until a location arrives.
     */
    protected float startLati;
    protected float startLongi;
    protected int i = 1;

    protected Tracker tracker;

    /**
     * Creates a new instance of the FeedFragment
     */
    public static FeedFragment newInstance(FeedType feedType) {
        FeedFragment f = new FeedFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_FEED_TYPE_VALUE, feedType.getValue());
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance stores the feed type value in the arguments, and it is read back here.
        int feedTypeValue = getArguments().getInt(ARG_FEED_TYPE_VALUE);
        feedType = FeedType.getByValue(feedTypeValue);
        // The loader id is the feed type value, which lets onLoadFinished and onLoaderReset ignore
        // callbacks carrying other ids.
        getLoaderManager().initLoader(feedType.getValue(), null, this);
        CHHLog.d("The feed type is: " + feedType.getServerLabel());
        // This first refresh runs before the view exists; it only needs an attached activity to
        // start the service.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View fragmentView = initGeneralViews(inflater, container, savedInstanceState);
        initParticularViews(fragmentView);
        // A loader with the same id is also started on the activity's loader manager, so callbacks
        // can come from there too and are filtered by id.
        getActivity().getSupportLoaderManager().initLoader(feedType.getValue(), null, this);

        return fragmentView;
    }

    @Override
    public void onClick(View v) {
    }

    private View initGeneralViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_main, container, false);
        // Injection has to come before the view fields below are used, since it is what assigns
        // them.
        ButterKnife.inject(this, rootView);

        tracker = ((LegaTalkApplication) getActivity().getApplication()).getTracker();

        onCreateSwipeToRefresh(postListContainer);
        setEmptyFeedView();

        adapterFeed = new AdapterFeed(getActivity());
        adapterFeed.setTraker(tracker);
        postList.setAdapter(adapterFeed);

        return rootView;
    }

    protected void initParticularViews(View fragmentView) {
    }

    private void setEmptyFeedView() {
        emptyView.setEmptyFeedData(getEmptyFeedData());
    }

    protected EmptyFeedData getEmptyFeedData() {
        return new EmptyGenericFeedData();
    }

    public void restartPage() {
        currentPage = 1;
        pageToLoad = 1;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes pull-to-refresh reload from the start instead of the next
        // page.
        restartPage();
        uploadFeed();
    }

    protected void uploadFeed() {
        final Context context = getActivity();
        // getActivity returns null while the fragment is detached, and then no request is sent.
        if (context != null) {
            Intent serviceIntent = UpdateFeedService.generateIntent(context, feedType, pageToLoad, startLati, startLongi);
            context.startService(serviceIntent);
        }
    }

    protected void onCreateSwipeToRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.refre1,
                R.color.refre2,
                R.color.refre3,
                R.color.refre4
        );

    }

    @Subscribe
    public void onFeedLoaded(FeedLoadedEvent event) {
        // Every registered feed fragment receives each FeedLoadedEvent, so only events for this
        // feed type are handled.
        if (event.feedType == this.feedType) {
            feedLoadedAction(event);
        }
    }

    protected void feedLoadedAction(FeedLoadedEvent event) {
        postListContainer.setRefreshing(false);
        Feeds feed = event.feed;
        currentPage = feed.getCurrentPage();
        lastPage = feed.getLastPage();

        // pageToLoad grows by one per loaded page while more remain: with current page 1 and last
        // page 3 it goes from 1 to 2, and once current equals last it stops increasing.
        if (currentPage < lastPage) {
            pageToLoad++;
        }
        CHHLog.d("Current page : " + currentPage + " Page to load :" + pageToLoad);
        changeProgressViewVisibility(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return onCreateLoaderAction();
    }

    protected Loader<Cursor> onCreateLoaderAction() {
        CHHLog.e("onCreateLoader");
        // The selection is null and the feed type value is the only selection argument, so the
        // content provider decides how that value filters posts.
        return new CursorLoader(getActivity(), DataContract.getContentUri("post"),
                null, null, new String[]{String.valueOf(feedType.getValue())}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (cursorLoader.getId() == feedType.getValue()) {
            adapterFeed.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        if (cursorLoader.getId() == feedType.getValue()) {
            adapterFeed.swapCursor(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration lasts only from onResume to onPause, so feed events posted while paused are
        // not received.
        Bus.getInstance().unregister(getBusSubscriber());
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.getInstance().register(getBusSubscriber());
    }

    protected Object getBusSubscriber() {
        return this;
    }

    protected void changeProgressViewVisibility(boolean visible) {
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the current location of the device; if none is available, uploads the
     * feed without coordinates
     */
    protected void posicionGPS() {
        // START LOCATION GPS
        final MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            // A null location uploads with zero coordinates, while a real one stores latitude and
            // longitude as floats. flagLocation, never reset here, makes only the first callback
            // trigger an upload; later callbacks just update the coordinates.
            @Override
            public void gotLocation(final Location location) {
                if (location == null) {
                    flaglocationGPS = false;
                    startLati = 0f;
                    startLongi = 0f;

                    if (!flagLocation) {
                        uploadFeed();
                        flagLocation = true;
                    }
                } else {
                    startLati = (float) location.getLatitude();
                    startLongi = (float) location.getLongitude();

                    flaglocationGPS = true;

                    if (!flagLocation) {
                        i++;
                        flagLocation = true;
                        uploadFeed();
                    }
                }
            }
        };
        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(getActivity(), locationResult);

        // When getLocation reports false, the feed is uploaded right away with whatever
        // coordinates are stored.
        if (!myLocation.getLocation(getActivity(), locationResult)) {
            uploadFeed();

        }
    }
}
