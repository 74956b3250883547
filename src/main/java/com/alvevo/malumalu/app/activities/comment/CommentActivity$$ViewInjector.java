/*
 * Binds the views of the comment screen to the matching fields of a CommentActivity and clears
 * them again. inject resolves each of sixteen layout ids against the given source and casts the
 * result to the field's declared type; reset sets the same sixteen fields back to null. The two
 * methods work as a pair, with reset undoing exactly what inject assigned, so a field added to one
 * must also be added to the other.
 */
package com.alvevo.malumalu.app.activities.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHEditText;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.LegaTalkSquareFrameLayout;
import com.alvevo.malumalu.app.views.SquareImageView;

public class CommentActivity$$ViewInjector {
  /**
   * Looks up each id through the finder, which fails with the quoted description naming the field
   * when the view is absent, so a layout missing any one of these ids stops the screen before it
   * is used. Each cast must match the concrete view class in the layout; for example
   * comment_button must be a CHHTextView even though its field mBtnSend is named like a button.
   */
  public static void inject(ButterKnife.Finder finder, final CommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = (CHHEditText) view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mLvComment'");
    target.mLvComment = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_text_content, "field 'mTextContent'");
    target.mTextContent = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.fl_text_container, "field 'mFlTextContainer'");
    target.mFlTextContainer = (LegaTalkSquareFrameLayout) view;
    view = finder.findRequiredView(source, R.id.textViewPlaceFriend, "field 'mTextViewPlaceFriend'");
    target.mTextViewPlaceFriend = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.imageButtonShare, "field 'mImageButtonShare'");
    target.mImageButtonShare = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.textViewComents, "field 'mTextViewComents'");
    target.mTextViewComents = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.textViewLike, "field 'mTextViewLike'");
    target.mTextViewLike = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.iv_pattern_container, "field 'mIvPatternContainer'");
    target.mIvPatternContainer = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.fl_header, "field 'mFlHeader'");
    target.mFlHeader = (LegaTalkSquareFrameLayout) view;
    view = finder.findRequiredView(source, R.id.send_layout, "field 'sendLayout'");
    target.sendLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.comment_button, "field 'mBtnSend'");
    target.mBtnSend = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.iv_image_container, "field 'mIvImageContainer'");
    target.mIvImageContainer = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.help_button, "field 'helpButton'");
    target.helpButton = (ImageView) view;
  }

  /**
   * Drops every view reference that inject took so the views can be collected once the screen is
   * gone; nothing is looked up here, so it also works on a target whose views were never bound.
   */
  public static void reset(CommentActivity target) {
    target.mEtComment = null;
    target.mLvComment = null;
    target.mTextContent = null;
    target.mFlTextContainer = null;
    target.mTextViewPlaceFriend = null;
    target.mImageButtonShare = null;
    target.mTextViewComents = null;
    target.mTextViewLike = null;
    target.mIvPatternContainer = null;
    target.mFlHeader = null;
    target.sendLayout = null;
    target.mBtnSend = null;
    target.mIvImageContainer = null;
    target.mEmptyView = null;
    target.mCommentLayout = null;
    target.helpButton = null;
  }
}
