/*
 * Event holding the feed id and comment id of a new message. Both are set only in the constructor
 * and are read through getters.
 */
package com.alvevo.malumalu.app.core.bus;

public class NewMessageEvent {
    private String feedId;
    private String commentId;

    public NewMessageEvent(String feedId, String commentId) {
        this.feedId = feedId;
        this.commentId = commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCommentId(){
        return this.commentId;
    }
}
