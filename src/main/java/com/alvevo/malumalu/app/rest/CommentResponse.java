/*
 * Carries the comments reply: an optional error, one page of comments and the post those comments
 * belong to. Gson reads each of these, and each may be null when its key is absent.
 */
package com.alvevo.malumalu.app.rest;

import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.entities.FeedsImpl;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of GET /comments/{post_id}: one page of the post's comments and the post's counts.
 */
public class CommentResponse {

    private String error;
    private Comments comments;
    /**
     * A FeedsImpl, so its counts and flags follow that class's null rules.
     */
    private FeedsImpl post;

    public String getError() {
        return error;
    }

    public Comments getComments() {
        return comments;
    }

    public FeedsImpl getPost() {
        return post;
    }

    /**
     * One page of comments; the comments are under "data".
     */
    public static class Comments {

        /**
         * More pages remain while currentPage is below lastPage; page 2 of 5 means three more to
         * fetch.
         */
        @SerializedName("current_page")
        private Integer currentPage;
        @SerializedName("last_page")
        private Integer lastPage;
        @SerializedName("per_page")
        private Integer perPage;
        private Integer total;
        /**
         * The server's "data" list, renamed for Gson.
         */
        @SerializedName("data")
        private List<Comment> commentList;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public Integer getLastPage() {
            return lastPage;
        }

        public Integer getPerPage() {
            return perPage;
        }

        public Integer getTotal() {
            return total;
        }

        public List<Comment> getCommentList() {
            return commentList;
        }
    }
}
