package com.alvevo.malumalu.app.services;

/**
 * Callback for a post deletion the user asked for; receives the deleted post's id.
 */
public interface OnTaskCompletedDeletePost {
    /**
     * Invoked once the post's deletion has been started.
     */
    public void OnTaskCompletedDeletePost(int postId);

}
