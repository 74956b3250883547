package com.alvevo.lib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.lib.view.CHHFooterLoadingViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list that it keeps by reference (callers change the list in place
 * and notify). While load-more is on and the list has items, a loading row follows them; when that
 * row is shown, the listener is asked once for the next page. setLoadMore allows the next ask.
 */
public abstract class BaseRecycleAdapterWithLoadMore<V extends View, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Asked for the next page when the loading row comes into view.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private static final int VIEW_TYPE_LOAD_MORE = Integer.MIN_VALUE;

    private final List<T> mItems;
    private final LoadMoreListener mLoadMoreListener;
    private boolean mLoadMore = true;
    private boolean mLoadMoreAsked;

    public BaseRecycleAdapterWithLoadMore(List<T> items, LoadMoreListener loadMoreListener) {
        mItems = items;
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * @return the row view for an item
     */
    protected abstract V onCreate(ViewGroup parent, int viewType);

    /**
     * Fills the row view with the item at position.
     */
    protected abstract void onBind(V view, int position);

    protected T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Turns the loading row on or off. Either way the next loading row shown asks again.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        mLoadMoreAsked = false;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mItems.size() ? VIEW_TYPE_LOAD_MORE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == VIEW_TYPE_LOAD_MORE
                ? new CHHFooterLoadingViewGroup(parent.getContext())
                : onCreate(parent, viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_LOAD_MORE) {
            if (!mLoadMoreAsked && mLoadMoreListener != null) {
                mLoadMoreAsked = true;
                // Posted, so the listener may change the list outside of this layout pass.
                holder.itemView.post(mLoadMoreListener::onLoadMore);
            }
        } else {
            onBind((V) holder.itemView, position);
        }
    }

    private boolean hasLoadMoreRow() {
        return mLoadMore && !mItems.isEmpty();
    }
}
