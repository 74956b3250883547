/*
 * Converts between Post objects and rows of the post-type table, which records the feed type, the
 * page and the position within that page at which a post appears. Only the post id and those three
 * values are written or read, so a Post from readCursor holds nothing else, and the id lives in
 * post_id here rather than in _id.
 */
package com.alvevo.malumalu.app.core.database.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvevo.malumalu.app.core.entities.Post;

public class PostTypesCursorHelper extends CursorHelper<Post> {

    @Override
    public ContentValues setValues(Context context, Post item) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("post_id", item.id);
        contentValues.put("type", item.postType);
        contentValues.put("page", item.page);
        contentValues.put("order_by_page", item.orderByPage);

        return contentValues;
    }

    @Override
    public Post readCursor(Context context, Cursor cursor) {
        Post item = new Post();

        item.id = cursor.getString(cursor.getColumnIndex("post_id"));
        item.postType = cursor.getInt(cursor.getColumnIndex("type"));
        item.page = cursor.getInt(cursor.getColumnIndex("page"));
        item.orderByPage = cursor.getInt(cursor.getColumnIndex("order_by_page"));

        return item;
    }
}
