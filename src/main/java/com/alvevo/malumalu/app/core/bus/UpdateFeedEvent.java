package com.alvevo.malumalu.app.core.bus;

import com.alvevo.malumalu.app.core.database.model.FeedModel;

/**
 * A post whose likes, comments count or liked flag changed; the feeds copy them onto their row.
 */
public class UpdateFeedEvent {
    private final FeedModel feedModel;

    public UpdateFeedEvent(FeedModel feedModel) {
        this.feedModel = feedModel;
    }


    public FeedModel getFeedModel() {
        return feedModel;
    }
}
