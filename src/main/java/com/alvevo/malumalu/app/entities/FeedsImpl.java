/*
 * Carries one post read by Gson, which fills the private fields directly since there are no
 * setters; snake_case keys reach their fields through @SerializedName. DetailPost and
 * ResponsePublished extend it unchanged, so the post detail and the publish reply read the same
 * fields.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post as the server sends it, in a feed page, a search result or a post detail. An absent key
 * reads as null.
 */
public class FeedsImpl {

  private String id;
  private String text;
  private String location;
  @SerializedName("background_color")
  private String backgroundColor;
  /**
   * Counts are Integer, not int, so a missing count is null; unboxing it into an int throws
   * NullPointerException.
   */
  @SerializedName("likes_count")
  private Integer likesCount;
  @SerializedName("comments_count")
  private Integer commentsCount;
  private String country;
  @SerializedName("full_text")
  private String fullText;
  /**
   * Null when the key is absent, since this field has no initial list.
   */
  private List<String> hashtags;
  private String image;
  private String pattern;
  private String url;
  /**
   * The flags are Boolean and may be null; test them with Boolean.TRUE.equals rather than
   * unboxing.
   */
  @SerializedName("is_mine")
  private Boolean isMine;
  @SerializedName("is_friend")
  private Boolean isFriend;
  @SerializedName("is_friend_of_friend")
  private Boolean isFriendOfFriend;
  @SerializedName("can_comment")
  private Boolean canComment;
  @SerializedName("is_liked")
  private Boolean isLiked;
  @SerializedName("is_subscribed")
  private Boolean isSubscribed;
  private String distance;
  /**
   * Null when the reply has no unread count.
   */
  private Integer unread;

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }

  public String getLocation() {
    return location;
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public Integer getLikesCount() {
    return likesCount;
  }

  public Integer getCommentsCount() {
    return commentsCount;
  }

  public String getCountry() {
    return country;
  }

  public String getFullText() {
    return fullText;
  }

  public List<String> getHashtags() {
    return hashtags;
  }

  public String getImage() {
    return image;
  }

  public String getPattern() {
    return pattern;
  }

  public String getUrl() {
    return url;
  }

  public Boolean getIsMine() {
    return isMine;
  }

  public Boolean getIsFriend() {
    return isFriend;
  }

  public Boolean getIsFriendOfFriend() {
    return isFriendOfFriend;
  }

  public Boolean getCanComment() {
    return canComment;
  }

  /**
   * Returns null, not false, when the reply had no is_liked key.
   */
  public Boolean getIsLiked() {
    return isLiked;
  }

  public Boolean getIsSubscribed() {
    return isSubscribed;
  }

  public String getDistance() {
    return distance;
  }

  public Integer getUnread() {
    return unread;
  }

}
