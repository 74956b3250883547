/*
 * Displays one Comment as a row of the view_comment layout: text, date with an optional owner, and
 * a tinted avatar on a coloured circle. init inflates and binds the views. setCommentData fills
 * them and installs a long-click handler that passes the comment to the listener set through
 * setCommentListener. The avatar drawable is named by the comment's icon field and loaded by
 * Glide, and the colour scheme depends on the creator and mine flags.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.Comment;

public class CommentView extends LinearLayout {

    private static final String COLOR_WITH_OPACITY  = "#1A";
    private static final String COLOR_OPACITY_100   = "#FF";

    @InjectView(R.id.iv_avatar_bg)
    CircleView avatarMaskView;
    @InjectView(R.id.iv_avatar)
    ImageView avatarImageView;
    @InjectView(R.id.tv_comment)
    CHHTextView commentTextView;
    @InjectView(R.id.tv_date)
    CHHTextView commentDateTextView;
    @InjectView(R.id.rl_view_comment)
    RelativeLayout commentViewGroup;

    private CommentListener commentListener;

    public interface CommentListener {
        void onCommentItemClicked(Comment comment);
    }
    
    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View v = inflater.inflate(R.layout.view_comment, this, true);
        ButterKnife.inject(v);
    }

    public void setCommentData(final Comment comment) {
        commentTextView.setText(comment.getComment());
        // With date D and owner O the line reads "D. O"; a null owner leaves only the date.
        commentDateTextView.setText(comment.getDate() + (comment.getOwner() != null ? ". " + comment.getOwner() : ""));
        commentDateTextView.setTextSize(12);
        int imageResource = getContext().getResources().
                getIdentifier("avatar_"+comment.getIcon(), "drawable",
                        getContext().getPackageName());
        Glide.with(getContext()).load(imageResource).into(avatarImageView);

        // The stored colour has no "#", so one is added here; it must be six or eight hex digits
        // or parseColor throws IllegalArgumentException.
        int color = Color.parseColor("#" + comment.getColor());
        if(comment.getId().equals("-1")){
            int unread = comment.getReadTag();
            Toast.makeText(getContext(), String.valueOf(unread), Toast.LENGTH_SHORT).show();
        }
        // The flags are strings, and Boolean.valueOf is true only for "true" in any case, so null
        // or any other value falls to the else branch.
        if(Boolean.valueOf(comment.getIsCreator()) || Boolean.valueOf(comment.getIsMine())) {
            avatarMaskView.setColor(color);
            commentTextView.setTextColor(color);
            avatarImageView.setColorFilter(Color.WHITE);
        } else {
            final String avatarColorString = comment.getAvatarColor();
            // Both colours use the avatar colour's hex digits and differ only in alpha: "#1A"
            // gives a faint circle and "#FF" an opaque icon tint.
            final int colorTransparent = Color.parseColor(COLOR_WITH_OPACITY + avatarColorString);
            final int colorFullOpacity = Color.parseColor(COLOR_OPACITY_100 + avatarColorString);
            avatarMaskView.setColor(colorTransparent);
            commentTextView.setTextColor(color);
            avatarImageView.setColorFilter(colorFullOpacity);
        }

        // The listener field is read when the long click happens, so a listener set after binding
        // still receives it; returning false leaves the event unconsumed.
        commentViewGroup.setOnLongClickListener(view -> {
           if(commentListener != null) {
               commentListener.onCommentItemClicked(comment);
           }
           return false;
        });

    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }
}
