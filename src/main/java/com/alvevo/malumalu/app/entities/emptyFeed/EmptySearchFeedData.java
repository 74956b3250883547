/*
 * Empty-state content for search with no results: the sad image, the search text and no button.
 */
package com.alvevo.malumalu.app.entities.emptyFeed;

import com.alvevo.malumalu.app.R;

public class EmptySearchFeedData extends EmptyFeedData {

    @Override
    public int getEmptyImageId() {
        return R.drawable.image_mas_sad;
    }

    @Override
    public int getEmptyTextId() {
        return R.string.lt_main_textview_empty_search_text;
    }

    @Override
    public boolean isButtonNeeded() {
        return false;
    }

    @Override
    public int getButtonTextId() {
        // Filler label while isButtonNeeded is false; onButtonAction does nothing.
        return Integer.MIN_VALUE;
    }

    @Override
    public void onButtonAction() {

    }
}
