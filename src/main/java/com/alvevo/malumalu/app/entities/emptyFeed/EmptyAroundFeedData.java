/*
 * Empty-state content for the around feed: a map image, the around text and a button whose click
 * posts an EmptyAroundFeedEvent on the Bus singleton.
 */
package com.alvevo.malumalu.app.entities.emptyFeed;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.EmptyAroundFeedEvent;

public class EmptyAroundFeedData extends EmptyFeedData {

    @Override
    public int getEmptyImageId() {
        return R.drawable.image_mas_map;
    }

    @Override
    public int getEmptyTextId() {
        return R.string.lt_main_textview_empty_around_text;
    }

    @Override
    public boolean isButtonNeeded() {
        return true;
    }

    @Override
    public int getButtonTextId() {
        return R.string.lt_main_textview_empty_around_button_text;
    }

    @Override
    public void onButtonAction() {
        Bus bus = Bus.getInstance();
        // Holds no state itself; whatever subscribes to this event type on the Bus handles the
        // click.
        bus.post(new EmptyAroundFeedEvent());
    }
}
