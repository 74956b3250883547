/*
 * Binds the nine widget fields of a PostView to views found by id in its inflated layout, and
 * clears them again. Each lookup goes through the ButterKnife finder, which fails if the id is
 * absent. Each result is cast to the field's declared widget type.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class PostView$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids stops binding with an
   * error naming the field. The view is then cast to the field's type, so a layout widget of
   * another class fails on the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.views.PostView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewChat, "field 'imageViewChat'");
    target.imageViewChat = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.patternImageView, "field 'patternImageView'");
    target.patternImageView = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.textViewTextChat, "field 'postMessageView'");
    target.postMessageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewPlaceFriend, "field 'textViewPlaceFriend'");
    target.textViewPlaceFriend = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewComents, "field 'textViewComents'");
    target.textViewComents = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewLike, "field 'textViewLike'");
    target.textViewLike = (TextView) view;
    view = finder.findRequiredView(source, R.id.double_image_view, "field 'doubleImageView'");
    target.doubleImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_container, "field 'textContainer'");
    target.textContainer = (LegaTalkSquareFrameLayout) view;
    view = finder.findRequiredView(source, R.id.imageButtonShare, "field 'shareButton'");
    target.shareButton = (ImageView) view;
  }

  /**
   * Sets every field bound by inject back to null, so the target stops holding references to the
   * views it was given.
   */
  public static void reset(com.alvevo.malumalu.app.views.PostView target) {
    target.imageViewChat = null;
    target.patternImageView = null;
    target.postMessageView = null;
    target.textViewPlaceFriend = null;
    target.textViewComents = null;
    target.textViewLike = null;
    target.doubleImageView = null;
    target.textContainer = null;
    target.shareButton = null;
  }
}
