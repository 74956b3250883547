/*
 * Drives a feed list screen. On creation it fills one shared list with cached posts from the local
 * database for the fragment's feed type, then requests a page from the server using the stored
 * location. Each response passes through three steps: on a worker thread it rewrites the cache
 * when it is page 1 and is mapped to FeedModel objects, then on the main thread it is merged into
 * the list the adapter displays, which advances currentPage. Swipe refresh restarts at page 1, and
 * load-more requests the next page. Between onStart and onStop it also listens on the bus for new
 * uploads, updated counts and deletions, and edits the same list in place.
 */
package com.alvevo.malumalu.app.activities.feeds.fragments;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import com.alvevo.lib.base.BaseRecycleAdapterWithLoadMore;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.MainFeedAdapter;
import com.alvevo.malumalu.app.base.SupportBaseFragmentController;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.NewUploadEvent;
import com.alvevo.malumalu.app.core.bus.UpdateFeedEvent;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.BusObject;
import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.core.services.NewPost;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyAroundFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFriendsFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyGenericFeedData;
import com.alvevo.malumalu.app.pref.PrefLocation;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.util.NetworkUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.FragmentEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragmentController extends SupportBaseFragmentController<MainFragment> implements
        SwipeRefreshLayout.OnRefreshListener, View.OnDragListener,
        BaseRecycleAdapterWithLoadMore.LoadMoreListener {

    public boolean isLoading = false;
    /**
     * Latitude and longitude are re-read from PrefLocation on every getFeed call and sent with the
     * request, so a page always uses the latest stored location.
     */
    protected float startLati;
    protected float startLongi;
    /**
     * The next page to request. It starts at 1, onRefresh sets it back to 1, and it only grows in
     * updateResponse when a non-empty page is merged.
     */
    private int currentPage = 1;
    /**
     * This is static, so every instance shares it, and each construction assigns it again.
     */
    private static Bus bus;
    private Feeds feeds;
    private BusObject busObject;
    private FeedsCrudHelper feedsCrudHelper;
    /**
     * This is the same list object the adapter was built on and is never replaced, only edited, so
     * every change here must be followed by an adapter notification to show up.
     */
    private List<FeedModel> feedModelList;
    private MainFeedAdapter adapter;
    private FeedModel feedModel;


    /**
     * The adapter gets this controller as its load-more listener, so reaching the end of the list
     * calls onLoadMore. The database helper needs the fragment's activity already at construction
     * time.
     */
    public MainFragmentController(MainFragment fragment) {
        super(fragment);
        bus = Bus.getInstance();
        busObject = new BusObject();
        feedModelList = new ArrayList<>();
        feedsCrudHelper = new FeedsCrudHelper(fragment.getActivity());
        adapter = new MainFeedAdapter(feedModelList, this);
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);

        // Cached rows are loaded before the network request, so stored posts can show while page 1
        // is still loading.
        MainFragment frag = getFragment();
        if (frag != null) {
            NetworkUtil.getConnectivityStatusString(frag.getActivity());
            getDataFromLocal(String.valueOf(frag.feedTypeValue));
            getFeed();
        }

    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        MainFragment f = getFragment();
        if (f != null) {
            // The adapter is attached only here, after onCreate has already filled the list from
            // the cache.
            f.setListAdapter(adapter);
        }

    }

    @Override
    protected void onStart() {
        // Registration is paired with onStop, so bus events posted while the screen is stopped
        // never reach these subscribers.
        Bus.getInstance().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Bus.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        //post the refresh to the UI thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The work is posted to the main looper, so the page reset and the start of getFeed run on
        // the UI thread. When offline, currentPage is left unchanged and the user gets a sound and
        // an alert instead.
        mainHandler.post(() -> {
            MainFragment frag = getFragment();
            if (frag != null) {
                if (LegaTalkApplication.getAppInstance().isConnected()) {
                    // Resetting to 1 makes handleResponse rebuild the cache and makes
                    // updateResponse clear the list before adding the fresh page.
                    currentPage = 1;
                    getFeed();

                } else {
                    frag.hideRefresh();
                    SoundUtil.playSoundEffect(getFragment().getActivity(), R.raw.sound_release);
                    UiUtil.alert(getFragment().getActivity(), getFragment().getActivity().getString(R.string.lt_dialog_no_internet_feeds));
                }
            }
        });


    }

    @Subscribe
    public void onNewUpload(NewUploadEvent event) {
        MainFragment frag = getFragment();
        if (frag != null) {
            // Only the friends feed takes new uploads. Inserting at index 0 puts the new post at
            // the top.
            if (frag.feedType.equals(FeedType.FRIENDS)) {
                feedModelList.add(0, event.getFeedModel());
                frag.updateListAdapter(adapter);
            }
        }
    }

    /**
     * Update feed for Subscribe
     * @param event contain info update to object
     */
    @Subscribe
    public void onUpdateFeed(UpdateFeedEvent event) {

        MainFragment frag = getFragment();

        if (frag != null) {
            //get update object
            FeedModel updateFeed = event.getFeedModel();
            // The application keeps a zero-based position while feedTypeValue starts at 1. For
            // example, selected 0 matches feedTypeValue 1, and other feeds ignore the event.
            int selected = LegaTalkApplication.getAppInstance().getPosition();

            if (frag.feedTypeValue == selected + 1) { //is update
                if (updateFeed != null) {
                    int pos = -1;
                    FeedModel feed = null;
                    // Posts are matched by idPost with equals. The first match wins, and no match
                    // ends the handler without any change.
                    for (FeedModel model : feedModelList) {
                        if (model.getIdPost().equals(event.getFeedModel().getIdPost())) {
                            feed = model;
                            break;
                        }
                    }
                    if (feed == null) {
                        return;
                    }
                    //find position object
                    pos = feedModelList.indexOf(feed);
                    if (pos >= 0) {
                        // Only the comment count, like count and liked flag are copied from the
                        // event. All other fields of the listed post stay as they were.
                        feedModelList.get(pos).setCommentsCount(updateFeed.getCommentsCount());
                        feedModelList.get(pos).setLikesCount(updateFeed.getLikesCount());
                        feedModelList.get(pos).setLiked(updateFeed.getLiked());
                        adapter.notifyDataSetChanged();
                    }


                }
            }
        }
    }

    /**
     * Delete feeds when user delete
     * @param object contain id from object user deleted
     */
    @Subscribe
    public void onDeleteFeed(BusObject object) {
        // Entries whose idPost equals the event id are removed, and the adapter is notified after
        // each removal.
        Log.d("Delete feed", object.getId());
        for (int i = 0; i < feedModelList.size(); i++) {
            if (feedModelList.get(i).getIdPost().equals(object.getId())) {
                feedModelList.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void hideLoadMore(View v) {

    }

    public void showLoadMore() {
        // This reads the fragment without a null check, so it needs a live fragment.
        getFragment().mRlLoadMore.setVisibility(View.VISIBLE);
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    protected Object getBusSubscriber() {
        return this;
    }

    public void setFeeds(Feeds feeds) {
        this.feeds = feeds;
    }

    /**
     * Nothing is requested if the context or feed type is missing. Location is read before that
     * check.
     */
    protected void getFeed( ) {
        MainFragment frag = getFragment();
        if (frag != null) {
            startLati = Float.valueOf(PrefLocation.getInstance(getContext()).getLatitude());
            startLongi = Float.valueOf(PrefLocation.getInstance(getContext()).getLongitude());
            if (getContext() != null && frag.feedType != null) {
                AppRestController.getInstance().setContext(getContext());
                AppRestService appRestService = AppRestController.getInstance().getAppRestService();
                // doOnNext runs handleResponse on the worker thread before the mapping step.
                // bindUntilEvent stops delivery once the fragment reaches DESTROY, and observeOn
                // hands the result or error to the main thread, where views may be touched.
                appRestService.requestFeed(frag.feedType.getServerLabel(), currentPage, startLati, startLongi)
                        .doOnNext(feeds -> {
                            handleResponse(feeds);
                        })
                        .map(feeds -> transformToFeedModel(feeds))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(

                                feedModels -> updateResponse(feedModels),
                                throwable -> handleErrorRest(throwable));
            }
        }
    }

    final void handleResponse(Feeds response) {

        MainFragment frag = getFragment();
        if (frag != null) {
            if (response != null) {
                // The cache for a feed type is replaced only by page 1: old rows of that type are
                // deleted, then the new page is inserted. Later pages never reach the database.
                if (response.getCurrentPage() == 1) {
                    deleteData(String.valueOf(frag.feedType.getValue()));
                    insertDataToLocal(response, frag.feedType.getValue());
                }
            }
        }
    }

    /**
     * Each server item is copied field by field into a new FeedModel. If the fragment is gone, an
     * empty list is returned and updateResponse is then not reached either.
     */
    public List<FeedModel> transformToFeedModel(Feeds response) {
        List<FeedModel> listFeedModels = new ArrayList<>();
        MainFragment frag = getFragment();
        if (frag != null) {
            for (int index = 0; index < response.getData().size(); index++) {
                FeedModel feedModel = new FeedModel();
                feedModel.setIdPost(response.getData().get(index).getId());
                feedModel.setText(response.getData().get(index).getText());
                feedModel.setLocation(response.getData().get(index).getLocation());
                feedModel.setBackgroundColor(response.getData().get(index).getBackgroundColor());
                feedModel.setLikesCount(response.getData().get(index).getLikesCount());
                feedModel.setCommentsCount(response.getData().get(index).getCommentsCount());
                feedModel.setCountry(response.getData().get(index).getCountry());
                feedModel.setFullText(response.getData().get(index).getFullText());

                // Each of these three fields is guarded separately, so a failure only logs and
                // leaves that field unset. For example, null hashtags throw a NullPointerException
                // on toString, yet the post is still kept.
                try {
                    feedModel.setHashtags(response.getData().get(index).getHashtags().toString());
                } catch (Exception e) {
                    Util.log(e.toString());
                }
                try {
                    feedModel.setImage(response.getData().get(index).getImage());
                } catch (Exception e) {
                    Util.log(e.toString());
                }
                try {
                    feedModel.setPatern(response.getData().get(index).getPattern());
                } catch (Exception e) {
                    Util.log(e.toString());
                }
                feedModel.setUrl(response.getData().get(index).getUrl());
                feedModel.setMine(response.getData().get(index).getIsMine());
                feedModel.setFriend(response.getData().get(index).getIsFriend());
                feedModel.setFriendOfFriend(response.getData().get(index).getIsFriendOfFriend());
                feedModel.setCanComment(response.getData().get(index).getCanComment());
                feedModel.setLiked(response.getData().get(index).getIsLiked());
                feedModel.setSubscribed(response.getData().get(index).getIsSubscribed());
                feedModel.setDistance(response.getData().get(index).getDistance());
                feedModel.setUnread(response.getData().get(index).getUnread());
                // The type is tagged with the fragment's feedTypeValue as a string, the same key
                // getDataFromLocal queries with.
                feedModel.setType(String.valueOf(frag.feedTypeValue));

                // This relies on FeedModel equality. Posts already in the displayed list are left
                // out of a later page; page 1 replaces the list, so it keeps them all.
                if (currentPage == 1 || !feedModelList.contains(feedModel)) {
                    listFeedModels.add(feedModel);
                }
            }

        }
        return listFeedModels;

    }

    /**
     * An empty page leaves the list and currentPage untouched and turns load-more off, so the
     * adapter stops asking for more.
     */
    final void updateResponse(List<FeedModel> feedModels) {

        MainFragment frag = getFragment();
        if (frag != null) {
            boolean loadmore = false;

            if (currentPage >= 0 && feedModels.size() > 0) {
                // For example, a page-1 refresh with 10 posts clears the list, which drops the
                // cached rows shown at start, then adds the 10 and moves currentPage to 2. A later
                // empty page leaves currentPage at 2 and disables load-more.
                if (currentPage == 1) {
                    feedModelList.clear();
                }

                currentPage++;
                feedModelList.addAll(feedModels);
                loadmore = true;
            }

            adapter.setLoadMore(loadmore);

            // The release sound plays only when a swipe refresh was actually running.
            if (frag.isRefreshing()) {
                frag.hideRefresh();
                SoundUtil.playSoundEffect(getContext(), R.raw.sound_release);

            }

            frag.updateListAdapter(adapter);

        }
    }

    /**
     * currentPage is not changed on error, so the next refresh or load-more asks for the same page
     * again.
     */
    final void handleErrorRest(Throwable throwable) {
        MainFragment frag = getFragment();
        if (frag != null) {
            AppRestErrorHandler.showErrorMessage(throwable, frag.getContext());
            frag.postSwipeRefresh.setRefreshing(false);
        }

    }

    /**
     * FRIENDS and AROUND get their own empty-state data, and every other type gets the generic
     * one. A null feedType makes the switch throw a NullPointerException.
     */
    protected EmptyFeedData getEmptyFeedData(FeedType feedType) {
        EmptyFeedData emptyFeedData;
        switch (feedType) {
            case FRIENDS:
                emptyFeedData = new EmptyFriendsFeedData();
                break;
            case AROUND:
                emptyFeedData = new EmptyAroundFeedData();
                break;
            default:
                emptyFeedData = new EmptyGenericFeedData();
                break;
        }
        return emptyFeedData;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        SoundUtil.playSoundEffect(getFragment().getActivity(), R.raw.sound_menu);
        return true;
    }

    @Override
    public void onLoadMore() {
        // No page number is passed here, because updateResponse has already advanced currentPage
        // to the next page.
        getFeed();
    }

    private void updateView(int index) {
    }

    @Subscribe
    public void onFeedLoaded(BusObject feedBusObject) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cached rows are appended without clearing the list first. On SQLException the trace is
     * printed and the list stays as it was.
     */
    private void getDataFromLocal(String typeValue) {

        try {
            feedModelList.addAll(feedsCrudHelper.getFeedsByType(typeValue));
            adapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The flag is stored on the application in both cases, and onRefresh reads it back through
     * isConnected. Going offline also stops any visible refresh spinner.
     */
    @Override
    public void onNetworkChange(Boolean isConnected) {
        if (isConnected == false) {
            MainFragment frag = getFragment();
            if (frag != null) {
                frag.hideRefresh();
            }
            LegaTalkApplication.getAppInstance().setConnected(isConnected);

        } else {
            LegaTalkApplication.getAppInstance().setConnected(isConnected);
        }
    }

    private void insertDataToLocal(Feeds response, Integer valueFlag) {
        // The first exception stops the loop and is logged, so items after it are not saved. An
        // empty data list saves nothing.
        feedModel = new FeedModel();
        try {
            if (response.getData().size() > 0) {
                for (int index = 0; index < response.getData().size(); index++) {
                    feedModel.setIdPost(String.valueOf(response.getData().get(index).getId()));
                    feedModel.setText(response.getData().get(index).getText());
                    feedModel.setLocation(response.getData().get(index).getLocation());
                    feedModel.setBackgroundColor(response.getData().get(index).getBackgroundColor());
                    feedModel.setLikesCount(response.getData().get(index).getLikesCount());
                    feedModel.setCommentsCount(response.getData().get(index).getCommentsCount());
                    feedModel.setCountry(response.getData().get(index).getCountry());
                    feedModel.setFullText(response.getData().get(index).getFullText());

                    try {
                        feedModel.setHashtags(response.getData().get(index).getHashtags().toString());
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }
                    try {
                        feedModel.setImage(response.getData().get(index).getImage());
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }
                    try {
                        feedModel.setPatern(response.getData().get(index).getPattern());
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }
                    feedModel.setUrl(response.getData().get(index).getUrl());
                    feedModel.setMine(response.getData().get(index).getIsMine());
                    feedModel.setFriend(response.getData().get(index).getIsFriend());
                    feedModel.setFriendOfFriend(response.getData().get(index).getIsFriendOfFriend());
                    feedModel.setCanComment(response.getData().get(index).getCanComment());
                    feedModel.setLiked(response.getData().get(index).getIsLiked());
                    feedModel.setSubscribed(response.getData().get(index).getIsSubscribed());

                    feedModel.setDistance(response.getData().get(index).getDistance());
                    feedModel.setUnread(response.getData().get(index).getUnread());
                    // Rows are tagged with the feed type value as a string, the key that
                    // deleteData and getFeedsByType select on.
                    feedModel.setType(String.valueOf(valueFlag));
                    //save data
                    feedsCrudHelper.saveFeeds(feedModel);

                }
            }
        } catch (Exception e) {
            Log.e("Error feed :", e.toString());
        }
    }

    /**
     * A failed delete only prints its trace, and handleResponse still goes on to insert the new
     * page.
     */
    private void deleteData(String value) {
        try {
            feedsCrudHelper.deleteFeedsBytype(value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The feeds, position and list are wrapped in one NewPost event and posted on the shared bus
     * for its subscribers.
     */
    protected void newPost(Feeds feeds, int position, List<FeedModel> listFeedModels) {
        Bus bus = Bus.getInstance();
        NewPost newPost = new NewPost();
        newPost.setFeeds(feeds);
        newPost.setPosition(position);
        newPost.setListFeedModels(listFeedModels);
        bus.post(newPost);
    }
}
