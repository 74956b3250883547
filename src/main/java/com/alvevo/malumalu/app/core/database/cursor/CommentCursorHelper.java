/*
 * Translates comments between Comment objects and content-provider rows: setValues builds a
 * ContentValues row for insertion, and readCursor rebuilds a Comment from the current row of a
 * query result. Both sides use the same thirteen column names, so a row written by one reads back
 * through the other, and boolean flags travel as the integers 1 and 0.
 */
package com.alvevo.malumalu.app.core.database.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvevo.malumalu.app.core.entities.Comment;

public class CommentCursorHelper extends CursorHelper<Comment> {

    @Override
    public ContentValues setValues(Context context, Comment post) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", post.getId());
        contentValues.put("post_id", post.getPostId());
        contentValues.put("comment", post.getComment());
        contentValues.put("avatar", post.getAvatar());
        contentValues.put("date", post.getDate());
        contentValues.put("description", post.getDescription());
        // Flags are stored as 1 or 0 so that readCursor's == 1 test turns them back into the same
        // boolean.
        contentValues.put("is_mine", post.isMine() ? 1 : 0);
        contentValues.put("is_creator", post.isCreator() ? 1 : 0);
        contentValues.put("icon", post.getIcon());
        contentValues.put("avatar_new", post.getAvatarNew());
        contentValues.put("avatar_color", post.getAvatarColor());
        contentValues.put("is_liked", post.isLiked() ? 1 : 0);
        contentValues.put("color", post.getColor());
        return contentValues;
    }

    /**
     * Reads whichever row the cursor currently points at, so the caller must move it there first;
     * getColumnIndex returns -1 when a column is missing from the query's projection.
     */
    @Override
    public Comment readCursor(Context context, Cursor cursor) {
        Comment comment = new Comment();
        comment.id = cursor.getString(cursor.getColumnIndex("_id"));
        comment.postId = cursor.getString(cursor.getColumnIndex("post_id"));
        comment.comment = cursor.getString(cursor.getColumnIndex("comment"));
        comment.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        comment.date = cursor.getString(cursor.getColumnIndex("date"));
        comment.description = cursor.getString(cursor.getColumnIndex("description"));
        // Any stored integer other than 1 reads as false.
        comment.isMine = cursor.getInt(cursor.getColumnIndex("is_mine")) == 1;
        comment.isCreator = cursor.getInt(cursor.getColumnIndex("is_creator")) == 1;
        comment.icon = cursor.getString(cursor.getColumnIndex("icon"));
        comment.avatarNew = cursor.getString(cursor.getColumnIndex("avatar_new"));
        comment.avatarColor = cursor.getString(cursor.getColumnIndex("avatar_color"));
        comment.isLiked = cursor.getInt(cursor.getColumnIndex("is_liked")) == 1;
        comment.color = cursor.getString(cursor.getColumnIndex("color"));

        return comment;
    }
}
