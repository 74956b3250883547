/*
 * Holds a search reply: an error string and, from the JSON key posts, the Feeds that searchWorld
 * callers read through getFeeds.
 */
package com.alvevo.malumalu.app.rest;

import com.alvevo.malumalu.app.entities.Feeds;
import com.google.gson.annotations.SerializedName;

public class ResponseSearch {
    private String error;
    @SerializedName("posts")
    private Feeds feeds;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Feeds getFeeds() {
        return feeds;
    }

    public void setFeeds(Feeds feeds) {
        this.feeds = feeds;
    }
}
