/*
 * Empty-state content for the friends feed: a sad image, the friends text and a button whose click
 * posts an EmptyFriendsButtonEvent on the Bus singleton.
 */
package com.alvevo.malumalu.app.entities.emptyFeed;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.EmptyFriendsButtonEvent;

public class EmptyFriendsFeedData extends EmptyFeedData {

    @Override
    public int getEmptyImageId() {
        return R.drawable.image_mas_sad;
    }

    @Override
    public int getEmptyTextId() {
        return R.string.lt_main_textview_empty_friends_text;
    }

    @Override
    public boolean isButtonNeeded() {
        return true;
    }

    @Override
    public int getButtonTextId() {
        return R.string.lt_main_textview_empty_friends_button_text;
    }

    @Override
    public void onButtonAction() {
        Bus bus = Bus.getInstance();
        // A new event object is posted on each click, so repeated clicks reach subscribers once
        // each.
        bus.post(new EmptyFriendsButtonEvent());
    }
}
