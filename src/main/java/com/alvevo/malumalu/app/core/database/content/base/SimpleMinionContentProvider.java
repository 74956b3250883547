/*
 * Passes each provider operation straight to SQLiteDatabase on one table, using the given
 * selection, arguments and sort order with no grouping. The URI plays no part beyond having
 * matched the base path. SimpleItemMinionContentProvider reuses these methods after adding its id
 * clause, so a change here reaches both.
 */
package com.alvevo.malumalu.app.core.database.content.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Plain create, read, update and delete on one table, for a directory path such as "comment".
 */
public class SimpleMinionContentProvider extends MinionContentProvider {

    private final String basePath;
    protected final String tableName;
    private final String type;

    public SimpleMinionContentProvider(String basePath, String tableName, String type) {
        this.basePath = basePath;
        this.tableName = tableName;
        this.type = type;
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Null group-by and having leave each matching row as its own result row.
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType() {
        // The name is used as given: "comment" gives "vnd.android.cursor.dir/comment".
        return "vnd.android.cursor.dir/" + type;
    }

    /**
     * A row whose key already exists replaces the stored one.
     */
    @Override
    public long insert(SQLiteDatabase db, Uri uri, ContentValues values) {
        // CONFLICT_REPLACE deletes the clashing row and inserts the new one, so columns missing
        // from the values do not carry over from the old row. The result is the new row id, or -1
        // when the insert fails.
        return db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(tableName, values, selection, selectionArgs);
    }
}
