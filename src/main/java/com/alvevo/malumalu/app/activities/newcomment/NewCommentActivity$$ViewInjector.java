/*
 * Binds the five view fields of NewCommentActivity to views found by id in a source object, and
 * clears them again. inject must run after the layout holding these ids is in place; reset nulls
 * the same five fields.
 */
package com.alvevo.malumalu.app.activities.newcomment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.CommentInputViewGroup;
import com.alvevo.malumalu.app.views.PostView;

public class NewCommentActivity$$ViewInjector {
  /**
   * Each view is looked up by id through the finder and cast to the field's declared type. If a
   * view of another class sits at that id, the cast throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final NewCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.comment_recycler_view, "field 'commentRecyclerView'");
    target.commentRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.post_view, "field 'postView'");
    target.postView = (PostView) view;
    view = finder.findRequiredView(source, R.id.comment_input, "field 'commentInput'");
    target.commentInput = (CommentInputViewGroup) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (FrameLayout) view;
  }

  /**
   * Sets all five references back to null so the target no longer holds on to its views.
   */
  public static void reset(NewCommentActivity target) {
    target.appBarLayout = null;
    target.commentRecyclerView = null;
    target.postView = null;
    target.commentInput = null;
    target.emptyView = null;
  }
}
