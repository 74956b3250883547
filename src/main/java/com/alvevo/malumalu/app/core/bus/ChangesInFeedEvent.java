package com.alvevo.malumalu.app.core.bus;

import com.alvevo.malumalu.app.core.services.FeedType;

/**
 * Event carrying the type of the feed that changed
 */
public class ChangesInFeedEvent {

    public FeedType feedType;

    /**
     * Stores feedType as given. Null is accepted and the field stays publicly writable.
     */
    public ChangesInFeedEvent(FeedType feedType) {
        this.feedType = feedType;
    }

    public FeedType getFeedType() {
        return feedType;
    }
}
