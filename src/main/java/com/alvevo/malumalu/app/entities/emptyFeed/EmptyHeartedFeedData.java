/*
 * Empty-state content for the hearted feed: the hearted image and text, with no button.
 */
package com.alvevo.malumalu.app.entities.emptyFeed;

import com.alvevo.malumalu.app.R;

public class EmptyHeartedFeedData extends EmptyFeedData {

    @Override
    public int getEmptyImageId() {
        return R.drawable.image_mas_hearted;
    }

    @Override
    public int getEmptyTextId() {
        return R.string.lt_main_textview_empty_hearted_text;
    }

    @Override
    public boolean isButtonNeeded() {
        return false;
    }

    @Override
    public int getButtonTextId() {
        // Filler label while isButtonNeeded is false; it differs from the Integer.MIN_VALUE used
        // by the generic and search variants.
        return 0;
    }

    @Override
    public void onButtonAction() {

    }
}
