/*
 * Fills EmptyFeedView's image, message and button fields by id and clears them in reset; the
 * button field is typed TextView, so any TextView subclass in the layout passes the cast.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class EmptyFeedView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EmptyFeedView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_feed_image, "field 'emptyFeedImage'");
    target.emptyFeedImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.empty_feed_text, "field 'emptyFeedText'");
    target.emptyFeedText = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_feed_button, "field 'emptyFeedButton'");
    target.emptyFeedButton = (TextView) view;
  }
  public static void reset(EmptyFeedView target) {
    target.emptyFeedImage = null;
    target.emptyFeedText = null;
    target.emptyFeedButton = null;
  }
}
