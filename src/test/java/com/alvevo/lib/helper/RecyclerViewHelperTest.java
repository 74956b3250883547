/*
 * Checks that an insert whose start equals the list size after appending reaches the adapter as
 * the last rows of the list. A small adapter records what its own observer receives, so no
 * RecyclerView has to be attached.
 */
package com.alvevo.lib.helper;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The ranges the comment list reports to its adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewHelperTest {

    /** An adapter of a fixed size that records the last inserted range. */
    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int size;
        /**
         * Both fields stay -1 until an insert notification arrives, which tells a missing call
         * apart from a range starting at 0.
         */
        int insertedStart = -1;
        int insertedCount = -1;

        Adapter(int size) {
            this.size = size;
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    insertedStart = positionStart;
                    insertedCount = itemCount;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }

    @Test
    public void insertGivenPastTheEndIsToldAsTheLastRows() {
        // 3 comments appended to 5, given as starting at the list size after appending (8).
        Adapter adapter = new Adapter(8);
        new RecyclerViewHelper(RecyclerViewHelper.Type.INSERT, 8, 3).execute(adapter);
        // The start must come out as 8 - 3 = 5, the first of the three new rows, and the count
        // must stay 3.
        assertEquals(5, adapter.insertedStart);
        assertEquals(3, adapter.insertedCount);
    }
}
