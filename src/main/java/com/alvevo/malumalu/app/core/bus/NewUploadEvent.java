/*
 * Event holding a FeedModel in a final field that is set at construction and read through its
 * getter.
 */
package com.alvevo.malumalu.app.core.bus;

import com.alvevo.malumalu.app.core.database.model.FeedModel;

public class NewUploadEvent {
    private final FeedModel feedModel;

    public NewUploadEvent(FeedModel feedModel) {
        this.feedModel = feedModel;
    }


    public FeedModel getFeedModel() {
        return feedModel;
    }
}
