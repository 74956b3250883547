/*
 * Holds one comment of a post as public fields with matching getters. Gson reads the snake_case
 * keys through @SerializedName and the other fields by their own names, and Jackson skips any key
 * it has no field for.
 */
package com.alvevo.malumalu.app.core.entities;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A comment as the content provider stores it: the flags are booleans, stored as 1/0 by
 * CommentCursorHelper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {

    public String id;
    /**
     * Ties the comment to its post; Post keeps its comments in a list of this type.
     */
    @SerializedName("post_id")
    public String postId;
    public String comment;
    public String avatar;
    public String date;
    public String description;
    public String icon;
    @SerializedName("avatar_new")
    public String avatarNew;
    @SerializedName("avatar_color")
    public String avatarColor;
    public String color;
    /**
     * The three flags are primitives, so a key the reply leaves out reads as false, never null.
     */
    @SerializedName("is_mine")
    public boolean isMine;
    @SerializedName("is_creator")
    public boolean isCreator;
    @SerializedName("is_liked")
    public boolean isLiked;

    /**
     * Every getter returns the field as it stands, null included.
     */
    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getComment() {
        return comment;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public boolean isMine() {
        return isMine;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public String getIcon() {
        return icon;
    }

    public String getAvatarNew() {
        return avatarNew;
    }

    public String getAvatarColor() {
        return avatarColor;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public String getColor() {
        return color;
    }
}
