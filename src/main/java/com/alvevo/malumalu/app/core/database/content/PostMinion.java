/*
 * Serves the post collection. Its query returns posts joined with their post type rows and
 * filtered by a single type. Insert, delete and update pass straight through to the post table on
 * the database the caller supplies.
 */
package com.alvevo.malumalu.app.core.database.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alvevo.malumalu.app.core.database.content.base.MinionContentProvider;

public class PostMinion extends MinionContentProvider {

    @Override
    public String getBasePath() {
        return "post";
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Builds and runs the query under this instance's lock, so concurrent queries on the same
        // object run one at a time.
        synchronized (this) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT  ");
            query.append("post"+".*, ");
            query.append("posttypes"+"."+"type"+","+"page"+","+"order_by_page");
            query.append(" FROM ");
            query.append("post");
            query.append(" JOIN ");
            query.append("posttypes");
            query.append(" ON ");
            query.append("post"+"."+"_id");
            query.append(" = ");
            query.append("posttypes"+"."+"post_id");
            query.append(" WHERE " +"posttypes"+"."+"type" +" = ?");
            query.append(" ORDER BY " +"page"+","+"order_by_page" +" ASC ");
            // Produces SELECT  post.*, posttypes.type,page,order_by_page FROM post JOIN posttypes
            // ON post._id = posttypes.post_id WHERE posttypes.type = ? ORDER BY page,order_by_page
            // ASC. selectionArgs must hold exactly the type value for the single placeholder.
            // projection, selection and sortOrder are not read. The inner join leaves out any post
            // that has no posttypes row of that type.
            return database.rawQuery(query.toString(), selectionArgs);
        }
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        // With CONFLICT_REPLACE, a row that clashes on a unique key is removed and the new row is
        // inserted. The result is the new row id, or -1 on failure.
        return database.insertWithOnConflict("post", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        return database.delete("post", selection, selectionArgs);
    }

    @Override
    public int update(SQLiteDatabase database, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("post", values, selection, selectionArgs);
    }
}
