/*
 * Contract for an empty-feed screen: image and text resource IDs, whether a button shows, its
 * label and click action.
 */
package com.alvevo.malumalu.app.entities.emptyFeed;

public abstract class EmptyFeedData {

    public abstract int getEmptyImageId();

    public abstract int getEmptyTextId();

    public abstract boolean isButtonNeeded();

    public abstract int getButtonTextId();

    public abstract void onButtonAction();
}
