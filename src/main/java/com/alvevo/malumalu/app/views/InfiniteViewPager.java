package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Starting at the offset leaves room to swipe backwards. With 5 real pages it opens at
        // 500, which still folds to page 0.
        super.setCurrentItem(0 + getOffsetAmount(), false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // getCurrentItem() here is the folded real index, so the step from it to item is added to
        // the raw padded position.
        if (item > getCurrentItem()) {
            super.setCurrentItem(super.getCurrentItem() + item - getCurrentItem(), smoothScroll);
        } else {
            // With a plain adapter of 4 items, the offset is 0 and item 6 maps to 6 % 4 = 2. The
            // count must be non-zero.
            super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
        }
    }

    /**
     * This returns the real page index, folded into 0..realCount-1, so callers never see the
     * padded position.
     */
    @Override
    public int getCurrentItem() {
        int position = super.getCurrentItem();
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // For example, with 5 real pages, raw position 503 gives 503 % 5 = 3. A real count of
            // 0 throws ArithmeticException.
            position = position % infAdapter.getRealCount();
        } else {
            position = super.getCurrentItem();
        }

        return position;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // allow for 100 back cycles from the beginning
            // should be enough to create an illusion of infinity
            return infAdapter.getRealCount() * 100;
        } else {
            return 0;
        }
    }
}
