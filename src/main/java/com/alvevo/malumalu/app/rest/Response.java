package com.alvevo.malumalu.app.rest;

import com.alvevo.malumalu.app.entities.Comment;

import java.util.List;

/**
 * The reply of most API calls. An empty or absent error means success; token and invite come with
 * a sign-in, comments with a new comment.
 */
public class Response {

    private String error;
    private Boolean success;
    private String token;
    private boolean invite;
    private List<Comment> comments;

    public String getError() {
        return error;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public boolean getInvite() {
        return invite;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
