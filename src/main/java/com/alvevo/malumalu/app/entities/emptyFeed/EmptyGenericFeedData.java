/*
 * Empty-state content with a pointing image and the generic text but no button.
 */
package com.alvevo.malumalu.app.entities.emptyFeed;

import com.alvevo.malumalu.app.R;

public class EmptyGenericFeedData extends EmptyFeedData {

    @Override
    public int getEmptyImageId() {
        return R.drawable.image_mas_pointing;
    }

    @Override
    public int getEmptyTextId() {
        return R.string.lt_main_textview_empty_generic_text;
    }

    @Override
    public boolean isButtonNeeded() {
        return false;
    }

    @Override
    public int getButtonTextId() {
        // Label ID returned only as a filler, since isButtonNeeded is false; onButtonAction is
        // empty, so nothing happens on click.
        return Integer.MIN_VALUE;
    }

    @Override
    public void onButtonAction() {

    }
}
