/*
 * Shows comments with two kinds of row. A comment whose id is "-1" becomes an unread-count row and
 * any other comment becomes a CommentView. onBind reuses the recycled view only when it already
 * has the needed class and builds a new one otherwise, so both kinds can come from the same
 * recycled views.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.lib.view.CHHUnreadCommentViewGroup;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.views.CommentView;

public class CommentAdapter extends AbstractHeteroViewAdapter<Comment> {

    private Context context;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View onBind(int position, View convertView, ViewGroup parent) {

        Comment comment = getItem(position);

        // The "-1" id picks out the entry whose read tag is shown as an unread count rather than
        // as comment content.
        if(comment.getId().equals("-1")){

            if (!(convertView instanceof CHHUnreadCommentViewGroup))
                convertView = new CHHUnreadCommentViewGroup(context);

            CHHUnreadCommentViewGroup unreadCommentViewGroup = (CHHUnreadCommentViewGroup) convertView;
            unreadCommentViewGroup.setUnreadBackground(R.color.comment_background);

            // Counts of 1 and above set the text in the same way. For 0 or below no text is set,
            // so a recycled unread row keeps the text it showed last.
            if (comment.getReadTag() == 1) {
                unreadCommentViewGroup.setUnreadText(comment.getReadTag());
            } else if (comment.getReadTag() > 1) {
                unreadCommentViewGroup.setUnreadText(comment.getReadTag());
            }

        } else{

            if (!(convertView instanceof CommentView))
                convertView = new CommentView(context);

            CommentView commentView = (CommentView) convertView;
            commentView.setCommentData(comment);
        }

        return convertView;
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        // The first view built is always a CommentView; onBind replaces it when the item is the
        // "-1" entry.
        return new CommentView(context);
    }
}
