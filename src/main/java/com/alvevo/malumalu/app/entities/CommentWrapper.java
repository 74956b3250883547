/*
 * Pairs a Comment with an integer view type. Type 0 is the only type whose equality looks at the
 * wrapped comment.
 */
package com.alvevo.malumalu.app.entities;

public class CommentWrapper {
  private Comment comment;
  private int viewType;

  public CommentWrapper(Comment comment) {
    this.comment = comment;
    this.viewType = 0;
  }

  public CommentWrapper(Comment comment, int viewType) {
    this.comment = comment;
    this.viewType = viewType;
  }

  /**
   * Leaves comment null, so use a nonzero viewType here: equals on a type-0 wrapper calls
   * comment.equals.
   */
  public CommentWrapper(int viewType) {
    this.viewType = viewType;
  }

  public Comment getComment() {
    return comment;
  }

  public void setComment(Comment comment) {
    this.comment = comment;
  }

  public int getViewType() {
    return viewType;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  /**
   * Wrappers with different view types never match. At type 0 the comments decide, by id. At any
   * other type, say 3, every two type-3 wrappers are equal whatever comments they hold.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof CommentWrapper) {
      CommentWrapper commentWrapper = (CommentWrapper) o;
      if (commentWrapper.getViewType() == viewType) {
        if (viewType == 0) {
          return comment.equals(commentWrapper.getComment());
        }
        return true;
      }
      return false;
    } else {
      return super.equals(o);
    }
  }
}
