/*
 * A small working replacement for it.sephiroth.android.library.widget.HListView (stubs/, see
 * README): a horizontally scrolling row of the adapter's item views, rebuilt when the adapter's
 * data changes, with item clicks going to the OnItemClickListener.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Adds a child view for every adapter item inside a horizontal scroll view and rebuilds them on
 * each data change, unlike the library's HListView, which, like ListView, creates and recycles
 * views only for the items on screen.
 */
public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout mItems;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        layoutItems();
    }

    /**
     * One child per adapter item; the view already at a position is offered back to the adapter.
     */
    private void layoutItems() {
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        for (int position = 0; position < count; position++) {
            View old = position < mItems.getChildCount() ? mItems.getChildAt(position) : null;
            View view = mAdapter.getView(position, old, mItems);
            if (view != old) {
                if (old != null) {
                    mItems.removeViewAt(position);
                }
                mItems.addView(view, position);
            }
            final int clicked = position;
            view.setOnClickListener(v -> performItemClick(v, clicked, mAdapter.getItemId(clicked)));
        }
        while (mItems.getChildCount() > count) {
            mItems.removeViewAt(count);
        }
    }
}
