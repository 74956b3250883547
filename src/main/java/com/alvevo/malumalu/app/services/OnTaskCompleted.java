package com.alvevo.malumalu.app.services;

/**
 * Interface to be called when an asynchronous task from the feed is completed.
 */
public interface OnTaskCompleted {
    /**
     * Invoked when the feed load is complete.
     */
    public void onTaskCompleted(int pageToLoad, boolean flagLocationGPS);
}
