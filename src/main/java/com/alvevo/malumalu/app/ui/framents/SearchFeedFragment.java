/*
 * Shows search results as a feed. The search text travels in the fragment arguments, and onCreate
 * clears stored search posts and starts UpdateFeedService with that text. The loaded feed comes
 * back as an Otto event, which onFeedLoaded passes to the shared feed handling.
 */
package com.alvevo.malumalu.app.ui.framents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvevo.malumalu.app.core.bus.FeedLoadedEvent;
import com.alvevo.malumalu.app.core.facades.PostTypeFacade;
import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.core.services.UpdateFeedService;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFeedData;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptySearchFeedData;
import com.squareup.otto.Subscribe;

public class SearchFeedFragment extends FeedFragment {

    private static final String ARG_TEXT_TO_SEARCH = "textToSearch";

    private String textToSearch;

    /**
     * Both the feed type and the text go into the arguments bundle so they survive fragment
     * re-creation; onCreate reads the text back from there.
     */
    public static SearchFeedFragment newInstance(String textToSearch) {
        SearchFeedFragment fragment = new SearchFeedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FEED_TYPE_VALUE, FeedType.SEARCH.getValue());
        args.putString(ARG_TEXT_TO_SEARCH, textToSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text must be read first, because the upload that follows sends it to the service.
        this.textToSearch = getArguments().getString(ARG_TEXT_TO_SEARCH);

        // Remove old search posts from DB.
        PostTypeFacade.deletePostsByType(getActivity(), FeedType.SEARCH);

        // Download feed.
        this.uploadFeed();
    }

    @Override
    protected void initParticularViews(View fragmentView) {
        // The progress view is shown at once because onCreate has already started the download.
        this.changeProgressViewVisibility(true);
    }

    @Override
    protected void uploadFeed() {
        Context context = getActivity();
        Intent searchServiceIntent = UpdateFeedService.generateSearchIntent(context, textToSearch);
        context.startService(searchServiceIntent);
    }

    @Override
    protected Object getBusSubscriber() {
        return this;
    }

    @Override
    protected EmptyFeedData getEmptyFeedData() {
        return new EmptySearchFeedData();
    }

    @Override
    @Subscribe
    public void onFeedLoaded(FeedLoadedEvent event) {
        this.feedLoadedAction(event);
    }
}
