package com.alvevo.lib.helper;

import android.support.v7.widget.RecyclerView;

/**
 * One range change of a RecyclerView list, told to its adapter by execute.
 */
public class RecyclerViewHelper {

    public enum Type {
        INSERT, REMOVE
    }

    private final Type type;
    private int start;
    private final int count;

    public RecyclerViewHelper(Type type, int start, int count) {
        this.type = type;
        this.start = start;
        this.count = count;
    }

    /**
     * Moves the range by offset, e.g. after a row was put in front of it.
     */
    public void calibrationStart(int offset) {
        start += offset;
    }

    /**
     * Notifies the adapter of the range. An insert reaching past the adapter's end was appended,
     * so it is told as the last count rows.
     */
    public void execute(RecyclerView.Adapter<?> adapter) {
        switch (type) {
            case INSERT:
                int itemCount = adapter.getItemCount();
                int first = start + count > itemCount ? Math.max(itemCount - count, 0) : start;
                adapter.notifyItemRangeInserted(first, count);
                break;
            case REMOVE:
                adapter.notifyItemRangeRemoved(start, count);
                break;
        }
    }
}
