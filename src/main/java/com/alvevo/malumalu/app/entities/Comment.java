/*
 * Serves both as the Gson model for a comment and as an ORMLite table row. Each persisted field is
 * bound to a column through the string constants at the top. Fields whose Java name is camelCase
 * also carry @SerializedName with the same constant, so the JSON key and the column share one
 * spelling. Equality depends on id alone.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Comment {
  /**
   * These constants are both column names and, for the annotated fields, JSON keys. Renaming one
   * changes the table schema and what Gson reads at the same time.
   */
  public static final String _POST_ID = "post_id";
  public static final String _DATE = "date";
  public static final String _OWNER = "owner";
  public static final String _IS_CREATOR = "is_creator";
  public static final String _IS_LIKED = "is_liked";
  public static final String _AVATAR = "avatar";
  public static final String _AVATAR_NEW = "avatar_new";
  public static final String _AVATAR_COLOR = "avatar_color";
  public static final String _IS_MINE = "is_mine";
  public static final String _DESCRIPTION = "description";
  public static final String _COMMENT = "comment";
  public static final String _COLOR = "color";
  public static final String _ICON = "icon";
  public static final String _ID = "id";
  public static final String _HASHTAGS = "hashtags";

  @DatabaseField(columnName = Comment._COMMENT)
  private String comment;

  @DatabaseField(columnName = Comment._ICON)
  private String icon;

  @DatabaseField(columnName = Comment._COLOR)
  private String color;

  /**
   * Primary key of the table (id = true), so ids must be unique among stored comments. It is also
   * the only input to equals.
   */
  @DatabaseField(columnName = Comment._ID, id = true)
  private String id;

  @DatabaseField(columnName = Comment._DATE)
  private String date;

  @DatabaseField(columnName = Comment._DESCRIPTION)
  private String description;

  /**
   * Flag-like values such as isMine, isCreator and isLiked are kept as String, so callers compare
   * text rather than boolean values.
   */
  @SerializedName(Comment._IS_MINE)
  @DatabaseField(columnName = Comment._IS_MINE)
  private String isMine;

  @SerializedName(Comment._IS_CREATOR)
  @DatabaseField(columnName = Comment._IS_CREATOR)
  private String isCreator;

  @DatabaseField(columnName = Comment._AVATAR)
  private String avatar;

  @SerializedName(Comment._AVATAR_NEW)
  @DatabaseField(columnName = Comment._AVATAR_NEW)
  private String avatarNew;

  @SerializedName(Comment._AVATAR_COLOR)
  @DatabaseField(columnName = Comment._AVATAR_COLOR)
  private String avatarColor;

  @SerializedName(Comment._POST_ID)
  @DatabaseField(columnName = Comment._POST_ID)
  private String postId;

  @SerializedName(Comment._IS_LIKED)
  @DatabaseField(columnName = Comment._IS_LIKED)
  private String isLiked;

  @DatabaseField(columnName = Comment._OWNER)
  private String owner;

  private int readTag = 0;

  /**
   * @return The comment
   */
  public String getComment() {
    return comment;
  }

  /**
   * @param comment The comment
   */
  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * @return The icon
   */
  public String getIcon() {
    return icon;
  }

  /**
   * @param icon The icon
   */
  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * @return The color
   */
  public String getColor() {
    return color;
  }

  /**
   * @param color The color
   */
  public void setColor(String color) {
    this.color = color;
  }

  /**
   * @return The id
   */
  public String getId() {
    return id;
  }

  /**
   * @param id The id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * @return The date
   */
  public String getDate() {
    return date;
  }

  /**
   * @param date The date
   */
  public void setDate(String date) {
    this.date = date;
  }

  /**
   * @return The description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description The description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * @return The isMine
   */
  public String getIsMine() {
    return isMine;
  }

  /**
   * @param isMine The is_mine
   */
  public void setIsMine(String isMine) {
    this.isMine = isMine;
  }

  /**
   * @return The isCreator
   */
  public String getIsCreator() {
    return isCreator;
  }

  /**
   * @param isCreator The is_creator
   */
  public void setIsCreator(String isCreator) {
    this.isCreator = isCreator;
  }

  /**
   * @return The avatar
   */
  public String getAvatar() {
    return avatar;
  }

  /**
   * @param avatar The avatar
   */
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  /**
   * @return The avatarNew
   */
  public String getAvatarNew() {
    return avatarNew;
  }

  /**
   * @param avatarNew The avatar_new
   */
  public void setAvatarNew(String avatarNew) {
    this.avatarNew = avatarNew;
  }

  /**
   * @return The avatarColor
   */
  public String getAvatarColor() {
    return avatarColor;
  }

  /**
   * @param avatarColor The avatar_color
   */
  public void setAvatarColor(String avatarColor) {
    this.avatarColor = avatarColor;
  }

  public String getIsLiked() {
    return isLiked;
  }

  public void setIsLiked(String isLiked) {
    this.isLiked = isLiked;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public int getReadTag() {
    return readTag;
  }

  public void setReadTag(int readTag) {
    this.readTag = readTag;
  }

  /**
   * Two comments are equal when their ids match, whatever their other fields hold. Non-Comment
   * objects fall back to identity. The receiver's id must be set: calling equals on a Comment
   * built without setId and passing it another Comment throws a NullPointerException.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Comment) {
      return id.equals(((Comment) o).getId());
    } else {
      return super.equals(o);
    }
  }
}
