package com.alvevo.malumalu.app.services;

import com.alvevo.malumalu.app.core.entities.Post;

/**
 * Callback for a finished comment task; receives the resulting post.
 */
public interface OnTaskCompletedComment {
    /**
     * Invoked when the comment task is complete.
     */
    public void OnTaskComletedComment(Post comment);

}
