/*
 * Maps Post objects to rows of the post content table and back. setValues flattens a post into
 * ContentValues, turning flags into 1 or 0 and the hashtag list into one "|"-joined string, and
 * readCursor reverses both from the cursor's current row. Neither side touches postType, page or
 * orderByPage, which PostTypesCursorHelper keeps in a separate table, so a Post read here carries
 * default values for them.
 */
package com.alvevo.malumalu.app.core.database.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvevo.malumalu.app.core.entities.Post;

import java.util.ArrayList;
import java.util.Arrays;

public class PostCursorHelper extends CursorHelper<Post> {

    @Override
    public ContentValues setValues(Context context, Post item) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", item.id);
        contentValues.put("background_color", item.backgroundColor);
        contentValues.put("location", item.location);
        contentValues.put("pattern", item.pattern);
        contentValues.put("text", item.text);
        contentValues.put("likes_count", item.likesCount);
        contentValues.put("comments_count", item.commentsCount);
        contentValues.put("country", item.country);
        // The list must be non-null because TextUtils.join iterates it; ["a", "b"] becomes "a|b"
        // and an empty list becomes "", which readCursor maps back to an empty list. A tag that
        // itself contains "|" would come back as two tags.
        contentValues.put("hashtags", TextUtils.join("|", item.hashtags));
        contentValues.put("full_text", item.fullText);
        contentValues.put("url", item.url);
        contentValues.put("is_mine", item.isMine ? 1 : 0);
        contentValues.put("is_friend", item.isFriend ? 1 : 0);
        contentValues.put("is_friend_of_friend", item.isFriendOfFriend ? 1 : 0);
        contentValues.put("can_comment", item.canComment ? 1 : 0);
        contentValues.put("is_liked", item.isLiked ? 1 : 0);
        contentValues.put("is_subscribed", item.isSubscribed ? 1 : 0);
        contentValues.put("distance", item.distance);
        contentValues.put("unread", item.unread);
        contentValues.put("image", item.image);

        return contentValues;
    }

    /**
     * The cursor must already be on a row; this method does not move it.
     */
    @Override
    public Post readCursor(Context context, Cursor cursor) {
        Post item = new Post();

        item.id = cursor.getString(cursor.getColumnIndex("_id"));
        item.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
        item.location = cursor.getString(cursor.getColumnIndex("location"));
        item.pattern = cursor.getString(cursor.getColumnIndex("pattern"));
        item.text = cursor.getString(cursor.getColumnIndex("text"));
        item.likesCount = cursor.getInt(cursor.getColumnIndex("likes_count"));
        item.commentsCount = cursor.getInt(cursor.getColumnIndex("comments_count"));
        item.country = cursor.getString(cursor.getColumnIndex("country"));
        // The column must hold a non-null string, since isEmpty is called on it directly. The
        // empty case yields a growable ArrayList, while Arrays.asList yields a fixed-size list, so
        // tags cannot be added to a post read back with tags; split also drops trailing empty
        // pieces, so "a|b|" gives [a, b].
        String hashTags = cursor.getString(cursor.getColumnIndex("hashtags"));
        // split takes a regex, so the "|" separator has to be escaped; an empty string (no tags
        // stored) would split into one blank tag
        item.hashtags = hashTags.isEmpty() ? new ArrayList<String>() : Arrays.asList(hashTags.split("\\|"));
        item.fullText = cursor.getString(cursor.getColumnIndex("full_text"));
        item.url = cursor.getString(cursor.getColumnIndex("url"));
        item.isMine = cursor.getInt(cursor.getColumnIndex("is_mine")) == 1;
        item.isFriend = cursor.getInt(cursor.getColumnIndex("is_friend")) == 1;
        item.isFriendOfFriend = cursor.getInt(cursor.getColumnIndex("is_friend_of_friend")) == 1;
        item.canComment = cursor.getInt(cursor.getColumnIndex("can_comment")) == 1;
        item.isLiked = cursor.getInt(cursor.getColumnIndex("is_liked")) == 1;
        item.isSubscribed = cursor.getInt(cursor.getColumnIndex("is_subscribed")) == 1;
        item.distance = cursor.getString(cursor.getColumnIndex("distance"));
        item.unread = cursor.getInt(cursor.getColumnIndex("unread"));
        item.image = cursor.getString(cursor.getColumnIndex("image"));

        return item;
    }
}
