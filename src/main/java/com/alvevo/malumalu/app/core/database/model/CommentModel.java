/*
 * Declares an ORMLite-mapped table for comments: the annotations on the private fields define the
 * columns, and the getters and setters give callers access to each field. With no tableName given,
 * ORMLite derives the table name from the class name. Each row has an integer key that the
 * database generates plus a separate unique string id, and the flag columns are typed as strings
 * while hashtags is an integer.
 */
package com.alvevo.malumalu.app.core.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CommentModel {

    public static final String _ID_COMMENT = "id";
    public static final String _COLOR = "color";
    public static final String _DESCRIPTION = "description";
    public static final String _IS_CREATOR = "is_creator";
    public static final String _AVATAR = "avatar";
    public static final String _HASHTAGS = "hashtags";
    public static final String _AVATAR_NEW = "avatar_new";
    public static final String _AVATAR_COLOR = "avatar_color";
    public static final String _IS_MINE = "is_mine";
    public static final String _IS_LIKED = "is_liked";
    public static final String _POST_ID = "post_id";
    public static final String _ICON = "icon";
    public static final String _ID = "_id";

    // ORMLite requires a no-arg constructor
    public CommentModel() {
    }


    /**
     * generatedId makes the database assign this key on insert, so it stays null on a new object
     * until ORMLite creates the row and writes the value back.
     */
    @DatabaseField(columnName = _ID, generatedId = true)
    private Integer _id;
    /**
     * The comment's own string id; unique = true adds a constraint, so creating a second row with
     * an id already stored fails.
     */
    @DatabaseField(columnName = _ID_COMMENT, unique = true)
    private String id;
    @DatabaseField(columnName = _ICON)
    private String icon;
    @DatabaseField(columnName = _COLOR)
    private String color;
    @DatabaseField(columnName = _DESCRIPTION)
    private String description;
    /**
     * Stored as text rather than as a number, so whatever string a caller sets is kept as given.
     */
    @DatabaseField(columnName = _IS_CREATOR)
    private String is_creator;
    @DatabaseField(columnName = _AVATAR)
    private String avatar;
    /**
     * Typed Integer, unlike every other column apart from _id, all of which are strings.
     */
    @DatabaseField(columnName = _HASHTAGS)
    private Integer hashtags;
    @DatabaseField(columnName = _AVATAR_NEW)
    private String avatar_new;
    @DatabaseField(columnName = _AVATAR_COLOR)
    private String avatar_color;
    @DatabaseField(columnName = _IS_MINE)
    private String is_mine;
    @DatabaseField(columnName = _IS_LIKED)
    private String is_liked;
    @DatabaseField(columnName = _POST_ID)
    private String post_id;


    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_creator() {
        return is_creator;
    }

    public void setIs_creator(String is_creator) {
        this.is_creator = is_creator;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getHashtags() {
        return hashtags;
    }

    public void setHashtags(Integer hashtags) {
        this.hashtags = hashtags;
    }

    public String getAvatar_new() {
        return avatar_new;
    }

    public void setAvatar_new(String avatar_new) {
        this.avatar_new = avatar_new;
    }

    public String getAvatar_color() {
        return avatar_color;
    }

    public void setAvatar_color(String avatar_color) {
        this.avatar_color = avatar_color;
    }

    public String getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(String is_mine) {
        this.is_mine = is_mine;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
