/*
 * Maps each feed kind to a numeric value, the label the server uses and a title string resource.
 * Lookups by value or by label scan the constants in order and return null when nothing matches.
 */
package com.alvevo.malumalu.app.core.services;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.core.util.CHHLog;

public enum FeedType {

    SEARCH(100, "search", R.string.lt_main_feed_search), AROUND(1, "around", R.string.lt_main_feed_around), FRIENDS(2, "friends", R.string.lt_main_feed_friends),
    TRENDING(3, "trending", R.string.lt_main_feed_trending);


    private int value;
    private String serverLabel;
    private int titleId;

    private FeedType(int value, String serverLabel, int titleId) {
        this.value = value;
        this.serverLabel = serverLabel;
        this.titleId = titleId;
    }

    /**
     * Logs the label of the match, so getByValue(100) logs "search" and returns SEARCH, while
     * getByValue(0) returns null.
     */
    public static FeedType getByValue(int value) {
        for (FeedType feedType : FeedType.values()) {
            if (feedType.getValue() == value) {
                CHHLog.e(feedType.getServerLabel());
                return feedType;
            }
        }

        return null;
    }

    public static FeedType getByType(String type) {
        for (FeedType feedType : FeedType.values()) {
            // The comparison starts from the constant's label, so a null type fails every check
            // and yields null.
            if (feedType.serverLabel.equals(type)) {
                return feedType;
            }
        }

        return null;
    }

    public int getValue() {
        return value;
    }

    public String getServerLabel() {
        return serverLabel;
    }

    public int getTitleId() {
        return titleId;
    }
}
