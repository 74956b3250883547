/*
 * Specialises FeedFragment for any feed type by tracking, through the shared FeedLoadedManager,
 * whether that feed has loaded, and by picking empty-state data per type. onCreate clears the
 * loaded flag, initParticularViews shows the progress bar while the flag is clear and starts a
 * location-based upload, and onFeedLoaded sets the flag when a matching event arrives.
 */
package com.alvevo.malumalu.app.ui.framents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvevo.malumalu.app.axuliar.FeedLoadedManager;
import com.alvevo.malumalu.app.core.bus.ChangesInFeedEvent;
import com.alvevo.malumalu.app.core.bus.EmptyAroundFeedEvent;
import com.alvevo.malumalu.app.core.bus.EmptyFriendsButtonEvent;
import com.alvevo.malumalu.app.core.bus.FeedLoadedEvent;
import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.core.services.UpdateFeedService;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyAroundFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFriendsFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyGenericFeedData;
import com.squareup.otto.Subscribe;

/**
 * Presents any of the possible feeds
 */
public class GenericFeedFragment extends FeedFragment {

    /**
     * Creates a new instance of the GenericFeedFragment
     */
    public static GenericFeedFragment newInstance(FeedType feedType) {
        GenericFeedFragment f = new GenericFeedFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_FEED_TYPE_VALUE, feedType.getValue());
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is reset on every creation, so a new fragment starts out treating its feed as
        // not yet loaded.
        FeedLoadedManager.getInstance().setFeedAsLoaded(feedType, false);
    }

    @Override
    protected void initParticularViews(View fragmentView) {
        if (!FeedLoadedManager.getInstance().isFeedLoaded(feedType)) {
            // Show the progress bar only if the feed was not loaded beforehand
            changeProgressViewVisibility(true);
        }
        // posicionGPS triggers another upload that carries the device's coordinates when a
        // location is found.
        posicionGPS();

    }

    @Override
    protected Object getBusSubscriber() {
        return this;
    }

    @Override
    @Subscribe
    public void onFeedLoaded(FeedLoadedEvent event) {
        if (event.feedType == this.feedType) {
            // Marking the feed as loaded stops a later view recreation of this fragment, which
            // skips onCreate, from showing the progress bar again.
            FeedLoadedManager.getInstance().setFeedAsLoaded(feedType, true);
            feedLoadedAction(event);
        }
    }



    @Subscribe
    public void onEmptyAroundButtonClicked(EmptyAroundFeedEvent event) {
    }

    @Subscribe
    public void onEmptyFriendsButtonClicked(EmptyFriendsButtonEvent event) {
        getActivity();
    }

    @Subscribe
    public void onChangesInFeedEvent(ChangesInFeedEvent event) {
        event.getFeedType();
    }

    /*=======================*
    * INTERNAL METHODS
    *=======================*/

    @Override
    protected EmptyFeedData getEmptyFeedData() {
        EmptyFeedData emptyFeedData;
        // AROUND and FRIENDS get their own empty-state data; every other feed type falls back to
        // the generic one.
        switch (feedType) {
            case AROUND:
                emptyFeedData = new EmptyAroundFeedData();
                break;
            case FRIENDS:
                emptyFeedData = new EmptyFriendsFeedData();
                break;
            default:
                emptyFeedData = new EmptyGenericFeedData();
        }
        return emptyFeedData;
    }

    protected void uploadFeedByType(FeedType type) {
        final Context context = getActivity();

        // This always requests page 1 for the given type with the stored coordinates and leaves
        // the fragment's own paging fields unchanged.
        Intent serviceIntent = UpdateFeedService.generateIntent(context, type, 1, startLati, startLongi);
        context.startService(serviceIntent);
    }

}
