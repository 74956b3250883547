package com.alvevo.malumalu.app.services;

/**
 * Callback for a finished post deletion; receives the deleted post's id.
 */
public interface OnTaskCompletedDeletePost {
    /**
     * Invoked when the post deletion is complete.
     */
    public void OnTaskCompletedDeletePost(int postId);

}
