/*
 * Holds one feed post both as an ORMLite table row and as a Parcelable, so the same object can be
 * stored, read back and passed between screens. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Setters take boxed values and turn null into 0 or false, and
 * isSubscribed is kept as the text "true" or "false". Equality and the hash code use only the post
 * id, so rows of different feed types for the same post compare equal.
 */
package com.alvevo.malumalu.app.core.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One post as the feeds show it and keep it. The same post is stored once per feed type, so "id"
 * (the server's post id) is not unique; "_id" is the generated row key. Two models are equal when
 * their post ids are equal. Counters and flags given as null are stored as 0 and false.
 */
@DatabaseTable
public class FeedModel implements Parcelable {

    /**
     * The platform uses CREATOR to rebuild single models and arrays of them from a parcel.
     */
    public static final Creator<FeedModel> CREATOR = new Creator<FeedModel>() {
        @Override
        public FeedModel createFromParcel(Parcel in) {
            return new FeedModel(in);
        }

        @Override
        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };

    /**
     * generatedId means the database assigns this on create, so leave it null for new rows.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private Integer _id;

    /**
     * The field name differs from the column name, so a query for a post has to use the column
     * "id".
     */
    @DatabaseField(columnName = "id")
    private String idPost;
    @DatabaseField
    private String type;
    @DatabaseField
    private String text;
    @DatabaseField
    private String location;
    @DatabaseField
    private String backgroundColor;
    /**
     * A primitive, so it can never hold null; the boxed setter maps null to 0 before storing.
     */
    @DatabaseField
    private int likesCount;
    @DatabaseField
    private int commentsCount;
    @DatabaseField
    private String country;
    @DatabaseField
    private String fullText;
    @DatabaseField
    private String hashtags;
    @DatabaseField
    private String image;
    @DatabaseField
    private String patern;
    @DatabaseField
    private String url;
    /**
     * Boolean columns are primitives, so they start as false in the no-argument constructor.
     */
    @DatabaseField
    private boolean isMine;
    @DatabaseField
    private boolean isFriend;
    @DatabaseField
    private boolean isFriendOfFriend;
    @DatabaseField
    private boolean canComment;
    @DatabaseField
    private boolean isLiked;
    /**
     * "true" or "false": FeedsCrudHelper writes and queries this column as text.
     */
    @DatabaseField
    private String isSubscribed;
    @DatabaseField
    private String distance;
    @DatabaseField
    private int unread;

    // ORMLite requires a no-arg constructor
    public FeedModel() {
    }

    protected FeedModel(Parcel in) {
        // readValue keeps a null _id as null, which readInt could not; writeToParcel uses
        // writeValue for the same reason.
        _id = (Integer) in.readValue(Integer.class.getClassLoader());
        idPost = in.readString();
        type = in.readString();
        text = in.readString();
        location = in.readString();
        backgroundColor = in.readString();
        likesCount = in.readInt();
        commentsCount = in.readInt();
        country = in.readString();
        fullText = in.readString();
        hashtags = in.readString();
        image = in.readString();
        patern = in.readString();
        url = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isMine = in.readByte() != 0;
        isFriend = in.readByte() != 0;
        isFriendOfFriend = in.readByte() != 0;
        canComment = in.readByte() != 0;
        isLiked = in.readByte() != 0;
        // Read as a string, so a null isSubscribed survives the round trip, and getSubscribed then
        // gives false.
        isSubscribed = in.readString();
        distance = in.readString();
        unread = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to stay in step with the read order in the parcel constructor; a
        // mismatch shifts every later field.
        dest.writeValue(_id);
        dest.writeString(idPost);
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(location);
        dest.writeString(backgroundColor);
        dest.writeInt(likesCount);
        dest.writeInt(commentsCount);
        dest.writeString(country);
        dest.writeString(fullText);
        dest.writeString(hashtags);
        dest.writeString(image);
        dest.writeString(patern);
        dest.writeString(url);
        dest.writeByte((byte) (isMine ? 1 : 0));
        dest.writeByte((byte) (isFriend ? 1 : 0));
        dest.writeByte((byte) (isFriendOfFriend ? 1 : 0));
        dest.writeByte((byte) (canComment ? 1 : 0));
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeString(isSubscribed);
        dest.writeString(distance);
        dest.writeInt(unread);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getIdPost() {
        return idPost;
    }

    public void setIdPost(String idPost) {
        this.idPost = idPost;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * A null count from the caller becomes 0: setLikesCount(null) stores 0, and setLikesCount(12)
     * stores 12.
     */
    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount != null ? likesCount : 0;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount != null ? commentsCount : 0;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPatern() {
        return patern;
    }

    public void setPatern(String patern) {
        this.patern = patern;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getMine() {
        return isMine;
    }

    public void setMine(Boolean isMine) {
        // Both null and false give false; only a true value gives true.
        this.isMine = isMine != null && isMine;
    }

    public boolean getFriend() {
        return isFriend;
    }

    public void setFriend(Boolean isFriend) {
        this.isFriend = isFriend != null && isFriend;
    }

    public boolean getFriendOfFriend() {
        return isFriendOfFriend;
    }

    public void setFriendOfFriend(Boolean isFriendOfFriend) {
        this.isFriendOfFriend = isFriendOfFriend != null && isFriendOfFriend;
    }

    public void setCanComment(Boolean canComment) {
        this.canComment = canComment != null && canComment;
    }

    public boolean getLiked() {
        return isLiked;
    }

    public void setLiked(Boolean isLiked) {
        this.isLiked = isLiked != null && isLiked;
    }

    public boolean getSubscribed() {
        // Boolean.valueOf(String) is true only for "true", ignoring case, so null or any other
        // text reads as false.
        return Boolean.valueOf(isSubscribed);
    }

    public void setSubscribed(Boolean isSubscribed) {
        // Writes "true" or "false", with null becoming "false", so this setter never leaves the
        // column null.
        this.isSubscribed = String.valueOf(isSubscribed != null && isSubscribed);
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUnread(Integer unread) {
        this.unread = unread != null ? unread : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedModel)) return false;
        FeedModel other = (FeedModel) o;
        // Two models whose post ids are both null are equal. The row key, type and counters are
        // ignored, so a HashSet keeps one model per post even across feed types.
        return idPost != null ? idPost.equals(other.idPost) : other.idPost == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null post id hashes to 0, and equal post ids give equal
        // hashes.
        return idPost != null ? idPost.hashCode() : 0;
    }
}
