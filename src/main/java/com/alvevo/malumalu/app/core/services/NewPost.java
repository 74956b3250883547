/*
 * Holds a Feeds result, a list position that starts at 0 and a list of feed models. Its fields are
 * public and also have plain getters and setters, with no other logic.
 */
package com.alvevo.malumalu.app.core.services;

import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.Feeds;

import java.util.List;

public class NewPost {
    public Feeds feeds = null;
    public int position = 0;
    public List<FeedModel> listFeedModels;

    public Feeds getFeeds() {
        return feeds;
    }

    public void setFeeds(Feeds feeds) {
        this.feeds = feeds;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<FeedModel> getListFeedModels() {
        return listFeedModels;
    }

    public void setListFeedModels(List<FeedModel> listFeedModels) {
        this.listFeedModels = listFeedModels;
    }
}
