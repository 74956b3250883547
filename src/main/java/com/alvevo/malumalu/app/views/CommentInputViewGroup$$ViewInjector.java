/*
 * Binds the comment input's edit text, send button and send label to their fields, and wires the
 * clicks. The send button calls onCommentClicked and the help button calls onHelpClicked, each
 * through a debouncing listener. The help button is looked up only to attach its listener and has
 * no field, so reset clears just the three fields.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.lib.view.CHHEditText;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class CommentInputViewGroup$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final CommentInputViewGroup target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = ((CHHEditText)view);
    view = finder.findRequiredView(source, R.id.comment_button, "field 'commentButton' and method 'onCommentClicked'");
    target.commentButton = ((FrameLayout)view);
    // DebouncingOnClickListener ignores further clicks until the current click has been handled on
    // the main thread, so a fast double tap sends one comment.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.send_textview, "field 'sendTextview'");
    target.sendTextview = ((CHHTextView)view);
    view = finder.findRequiredView(source, R.id.help_button, "method 'onHelpClicked'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onHelpClicked();
      }
    });
  }

  public static void reset(CommentInputViewGroup target)
  {
    target.etComment = null;
    target.commentButton = null;
    target.sendTextview = null;
  }
}
