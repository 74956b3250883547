/*
 * ORMLite table of string fields keyed by id. It stores a post id alongside last position, last id
 * and index values, each bound to a column through the constants declared above it.
 */
package com.alvevo.malumalu.app.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CommentPosition {
  /**
   * Queries built with these constants stay in step with the column names used by the annotations
   * below.
   */
  public static final String _ID = "id";
  public static final String _POST_ID = "post_id";
  public static final String _LAST_POSITION = "last_position";
  public static final String _LAST_ID = "last_id";
  public static final String _INDEX = "index";

  /**
   * The primary key is a string, like every other field here, so numeric values are stored as text
   * and callers must parse them.
   */
  @DatabaseField(columnName = _ID, id = true)
  private String id;

  @DatabaseField(columnName = _POST_ID)
  private String postId;

  @DatabaseField(columnName = _LAST_POSITION)
  private String lastPosition;

  @DatabaseField(columnName = _LAST_ID)
  private String lastId;

  @DatabaseField(columnName = _INDEX)
  private String index;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public String getLastPosition() {
    return lastPosition;
  }

  public void setLastPosition(String lastPosition) {
    this.lastPosition = lastPosition;
  }

  public String getLastId() {
    return lastId;
  }

  public void setLastId(String lastId) {
    this.lastId = lastId;
  }

  public String getIndex() {
    return index;
  }

  public void setIndex(String index) {
    this.index = index;
  }
}
