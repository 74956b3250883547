/*
 * Handles like toggles for a single post. Only update does real work: it rewrites the post row's
 * like flag and like counter in one SQL statement, keyed by the last URI segment. The other
 * operations return null or zero.
 */
package com.alvevo.malumalu.app.core.database.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.alvevo.malumalu.app.core.database.content.base.MinionContentProvider;

public class PostLikeMinion extends MinionContentProvider {

    @Override
    public String getBasePath() {
        return "post/*";
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        return null;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        return 0;
    }

    @Override
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(SQLiteDatabase database, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id = uri.getLastPathSegment();
        // values must contain is_liked, because getAsBoolean returns a Boolean and unboxing a
        // missing value throws a NullPointerException.
        boolean isLiked =values.getAsBoolean("is_liked");

        // Toggles the like flag (stored as 1/0) and adjusts the like counter by one; the post id is
        // bound as an argument
        String query ="UPDATE "+"post"+" SET "+"is_liked"+" = "
                +(isLiked?1:0)+","+ "likes_count"+" = "+"likes_count"+(isLiked?" + 1": " - 1")
                +" WHERE "+"_id"+" = ?";

        // For is_liked true the statement reads UPDATE post SET is_liked = 1,likes_count =
        // likes_count + 1 WHERE _id = ?, so a count of 5 becomes 6; false stores 0 and gives 4.
        // The result is the number of rows changed, which is 0 for an unknown id.
        SQLiteStatement statement = database.compileStatement(query);
        statement.bindString(1, id);
        int rows = statement.executeUpdateDelete();
        statement.close();
        return rows;
    }
}
