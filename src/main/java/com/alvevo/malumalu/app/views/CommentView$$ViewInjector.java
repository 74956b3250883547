/*
 * Binds the five child views of a CommentView to its fields, using the same ids that the activity
 * row uses. Each lookup fails with the quoted field description when its id is missing, and each
 * cast needs the matching view type. reset sets all five fields back to null.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class CommentView$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CommentView target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImageView'");
    target.avatarImageView = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'avatarMaskView'");
    // The view with id iv_avatar_bg is bound here as avatarMaskView, the circle drawn behind the
    // avatar.
    target.avatarMaskView = ((CircleView)view);
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'commentTextView'");
    target.commentTextView = ((CHHTextView)view);
    view = finder.findRequiredView(source, R.id.tv_date, "field 'commentDateTextView'");
    target.commentDateTextView = ((CHHTextView)view);
    view = finder.findRequiredView(source, R.id.rl_view_comment, "field 'commentViewGroup'");
    target.commentViewGroup = ((RelativeLayout)view);
  }

  public static void reset(CommentView target)
  {
    target.avatarImageView = null;
    target.avatarMaskView = null;
    target.commentTextView = null;
    target.commentDateTextView = null;
    target.commentViewGroup = null;
  }
}
