/*
 * Parses a JSON notification payload into type, post id and comment id strings. Parsing happens in
 * the String constructor or in a later toJsonObject call on an existing instance.
 */
package com.alvevo.malumalu.app.entities;

import org.json.JSONObject;

public class GcmNotification {

  protected static String TYPE = "type";
  protected static String POST_ID = "post_id";
  protected static String COMMENT_ID = "comment_id";

  private String type;
  private String postId;
  private String commentId;

  public GcmNotification() {
  }

  public GcmNotification(String jsonString) {
    toJsonObject(jsonString);
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getCommentId() {
    return commentId;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  /**
   * All three keys must be present. If the string is null or malformed, or lacks any key, the
   * catch sets every field to an empty string. For example, a payload with type and post_id but no
   * comment_id leaves type and postId empty as well.
   */
  public void toJsonObject(String jsonString) {
    JSONObject jsonObject = null;
    try {
      if (!jsonString.equals("") || !jsonString.equals(null)) {
        jsonObject = new JSONObject(jsonString);
      }
      type = jsonObject.getString(TYPE);
      postId = jsonObject.getString(POST_ID);
      commentId = jsonObject.getString(COMMENT_ID);
    } catch (Exception e) {
      type = "";
      postId = "";
      commentId = "";
    }
  }


}
