/*
 * Shows a comment thread in a RecyclerView where each row comes from a CommentWrapper whose view
 * type picks one of four layouts: a comment, an unread-comments marker, a "load previous" control
 * or a loading footer. getItemViewType reads that type from the list, onCreateViewHolder builds
 * the matching view and holder, and onBindViewHolder casts the holder back by the same type. The
 * type stored in a wrapper therefore must not change while its row is shown. The list is kept by
 * reference, so callers that change it must call the notify methods themselves, and taps on the
 * "load previous" row go to OnCommentViewListener.onPrevious.
 */
package com.alvevo.malumalu.app.adapters;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.lib.view.CHHLoadPreviousViewGroup;
import com.alvevo.lib.view.CHHUnreadCommentViewGroup;
import com.alvevo.malumalu.app.entities.CommentWrapper;
import com.alvevo.malumalu.app.views.CommentView;
import com.alvevo.malumalu.app.views.FooterLoadingViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RecyclerCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by CommentWrapper.getViewType: comments use 0 and the extra rows use
     * negative codes.
     */
    public static final int VIEW_MODE_COMMENT = 0;
    public static final int VIEW_MODE_NEW_COMMENT = -1;
    public static final int VIEW_MODE_LOAD_PREVIOUS = -2;
    public static final int VIEW_MODE_LOAD_MORE = -3;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, @ViewMode int viewMode) {
        RecyclerView.ViewHolder holder;
        // Any code not listed, such as 5, falls through to the comment layout, so a holder is
        // returned for every type.
        switch (viewMode) {
            case VIEW_MODE_NEW_COMMENT:
                CHHUnreadCommentViewGroup newCommentViewGroup = new CHHUnreadCommentViewGroup(viewGroup.getContext());
                holder = new NewCommentViewHolder(newCommentViewGroup);
                break;
            case VIEW_MODE_LOAD_PREVIOUS:
                CHHLoadPreviousViewGroup loadPreviousViewGroup = new CHHLoadPreviousViewGroup(viewGroup.getContext());
                // The listener is captured once when the holder is created, and recycled holders
                // keep it.
                holder = new LoadPreviousCommentViewHolder(loadPreviousViewGroup, commentViewListener);
                break;
            case VIEW_MODE_LOAD_MORE:
                FooterLoadingViewGroup loadMoreViewGroup = new FooterLoadingViewGroup(viewGroup.getContext());
                holder = new LoadMoreCommentViewHolder(loadMoreViewGroup);
                break;
            case VIEW_MODE_COMMENT:
            default:
                CommentView commentView = new CommentView(viewGroup.getContext());
                holder = new CommentViewHolder(commentView, commentListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The type is read again from the list so that each cast below matches the holder that
        // onCreateViewHolder built for this type.
        switch (getItemViewType(i)) {
            case VIEW_MODE_NEW_COMMENT:
                ((NewCommentViewHolder) holder).newCommentViewGroup.setUnreadText(commentList.get(i).getComment().getReadTag());
                ((NewCommentViewHolder) holder).newCommentViewGroup.setVisibility(View.VISIBLE);
                break;
            case VIEW_MODE_LOAD_PREVIOUS:
                ((LoadPreviousCommentViewHolder) holder).loadPreviousViewGroup.setVisibility(View.VISIBLE);
                break;
            case VIEW_MODE_LOAD_MORE:
                ((LoadMoreCommentViewHolder) holder).loadMoreViewGroup.setVisibility(View.VISIBLE);
                break;
            case VIEW_MODE_COMMENT:
            default:
                ((CommentViewHolder) holder).commentView.setCommentData(commentList.get(i).getComment());
                break;
        }
    }

    /**
     * Held by reference from the constructor; adding or removing items needs a matching notify
     * call before the RecyclerView asks for counts again.
     */
    private final List<CommentWrapper> commentList;
    private final CommentView.CommentListener commentListener;
    private final OnCommentViewListener commentViewListener;

    public RecyclerCommentAdapter(List<CommentWrapper> commentList, CommentView.CommentListener commentListener, OnCommentViewListener commentViewListener) {
        this.commentList = commentList;
        this.commentListener = commentListener;
        this.commentViewListener = commentViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        return commentList.get(position).getViewType();
    }

    /**
     * Counts only real comments and skips marker, load-previous and footer rows; for example, a
     * list of [load previous, comment, unread marker, comment, footer] gives 2, while getItemCount
     * gives 5.
     */
    public int getCommentCount() {
        int commentCount = 0;
        for (CommentWrapper commentWrapper : commentList) {
            if (commentWrapper.getViewType() == VIEW_MODE_COMMENT) {
                commentCount++;
            }
        }
        return commentCount;
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        CommentView commentView;

        public CommentViewHolder(CommentView itemView, CommentView.CommentListener commentListener) {
            super(itemView);
            // Full width with height following the content, so each row lays out as one entry of
            // the list.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            // The comment listener is attached once here rather than on every bind.
            itemView.setCommentListener(commentListener);
            this.commentView = itemView;
        }
    }

    public static class NewCommentViewHolder extends RecyclerView.ViewHolder {

        CHHUnreadCommentViewGroup newCommentViewGroup;

        public NewCommentViewHolder(CHHUnreadCommentViewGroup itemView) {
            super(itemView);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            this.newCommentViewGroup = itemView;
        }
    }

    public static class LoadPreviousCommentViewHolder extends RecyclerView.ViewHolder {

        CHHLoadPreviousViewGroup loadPreviousViewGroup;

        public LoadPreviousCommentViewHolder(CHHLoadPreviousViewGroup itemView, OnCommentViewListener onCommentViewListener) {
            super(itemView);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            // Padding values are in pixels, giving 50 px above and below the control.
            itemView.setPadding(0, 50, 0, 50);
            itemView.setClickable(false);
            // Setting a click listener makes the view clickable again in Android, so taps reach
            // this lambda after the setClickable(false) above.
            itemView.setOnClickListener(v -> {
                // A null listener is allowed and makes taps do nothing.
                if (onCommentViewListener != null) {
                    onCommentViewListener.onPrevious();
                }
            });
            this.loadPreviousViewGroup = itemView;
        }
    }

    public static class LoadMoreCommentViewHolder extends RecyclerView.ViewHolder {

        FooterLoadingViewGroup loadMoreViewGroup;

        public LoadMoreCommentViewHolder(FooterLoadingViewGroup itemView) {
            super(itemView);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            this.loadMoreViewGroup = itemView;
        }
    }

    public interface OnCommentViewListener {
        void onPrevious();
    }

    /**
     * Source-only retention lets lint check that onCreateViewHolder receives one of the four
     * codes, without keeping the annotation at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            VIEW_MODE_COMMENT,
            VIEW_MODE_NEW_COMMENT,
            VIEW_MODE_LOAD_PREVIOUS,
            VIEW_MODE_LOAD_MORE})
    public @interface ViewMode {}
}
