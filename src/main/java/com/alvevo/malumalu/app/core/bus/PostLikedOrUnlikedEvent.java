/*
 * Event telling whether a post ended up liked (true) or unliked (false).
 */
package com.alvevo.malumalu.app.core.bus;

public class PostLikedOrUnlikedEvent {
    private boolean liked;
    public PostLikedOrUnlikedEvent(boolean liked){
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }
}
