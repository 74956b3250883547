/*
 * Holds one post in public fields that both Gson and Jackson fill. Each snake_case key is named
 * twice, by @SerializedName and @JsonProperty, so either library reads the same reply. Counts are
 * primitive ints and flags are primitive booleans, so missing keys read as 0 or false. postType,
 * page and orderByPage carry no annotation and are matched by their own names.
 */
package com.alvevo.malumalu.app.core.entities;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A post as the legacy client and the content provider hold it. postType, page and orderByPage
 * are the post's place in a feed (PostTypesCursorHelper).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Post {

    public String id;
    @SerializedName("background_color")
    @JsonProperty("background_color")
    public String backgroundColor;
    public String location;
    public String pattern;
    public String text;
    public String country;
    @SerializedName("full_text")
    @JsonProperty("full_text")
    public String fullText;
    public String url;
    public String distance;
    public String image;
    @SerializedName("likes_count")
    @JsonProperty("likes_count")
    public int likesCount;
    @SerializedName("comments_count")
    @JsonProperty("comments_count")
    public int commentsCount;
    public int unread;
    public int postType;
    public int page;
    public int orderByPage;
    /**
     * Starts empty, so a reply without hashtags leaves an empty list, not null.
     */
    public List<String> hashtags = new ArrayList<String>();
    @SerializedName("is_mine")
    @JsonProperty("is_mine")
    public boolean isMine;
    @SerializedName("is_friend")
    @JsonProperty("is_friend")
    public boolean isFriend;
    @SerializedName("is_friend_of_friend")
    @JsonProperty("is_friend_of_friend")
    public boolean isFriendOfFriend;
    @SerializedName("can_comment")
    @JsonProperty("can_comment")
    public boolean canComment;
    @SerializedName("is_liked")
    @JsonProperty("is_liked")
    public boolean isLiked;
    @SerializedName("is_subscribed")
    @JsonProperty("is_subscribed")
    public boolean isSubscribed;
    public List<Comment> comments = new ArrayList<Comment>();

    /**
     * Returns the list itself, so changes made through it change this post.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * Stores the count as given, with no range check; isLiked changes only through setIsLiked, so
     * callers must keep the two in step.
     */
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getUrl() {
        return url;
    }
}
