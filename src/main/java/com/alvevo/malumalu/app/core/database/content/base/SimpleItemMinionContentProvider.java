/*
 * Narrows each table-wide operation of SimpleMinionContentProvider to the row whose _id is the
 * URI's last segment. It does this by prefixing an "_id = ?" clause and putting that segment first
 * in the arguments. Query, update and delete pass through these two helpers before reaching the
 * base class. Insert writes the id into the values instead. getType reports an item type in place
 * of the directory one.
 */
package com.alvevo.malumalu.app.core.database.content.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Works on the single row whose _id is the last segment of the URI, such as "comment/12"; a given
 * selection narrows it further.
 */
public class SimpleItemMinionContentProvider extends SimpleMinionContentProvider {

    private final String type;

    public SimpleItemMinionContentProvider(String basePath, String tableName, String type) {
        super(basePath, tableName, type);
        this.type = type;
    }

    private static String itemSelection(String selection) {
        String byId = BaseColumns._ID + " = ?";
        // The caller's selection is wrapped in parentheses so that an OR inside it cannot escape
        // the id test: "a = ? OR b = ?" becomes "_id = ? AND (a = ? OR b = ?)".
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private static String[] itemArgs(Uri uri, String[] selectionArgs) {
        // A null argument array counts as empty, which leaves just the id.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // The id goes first because its placeholder comes first in the selection; for "comment/12"
        // with the arguments {"x"}, the result is {"12", "x"}.
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    @Override
    public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return super.query(db, uri, projection, itemSelection(selection), itemArgs(uri, selectionArgs), sortOrder);
    }

    @Override
    public String getType() {
        return "vnd.android.cursor.item/" + type;
    }

    /**
     * Stores the row under the id that the URI names.
     */
    @Override
    public long insert(SQLiteDatabase db, Uri uri, ContentValues values) {
        // This writes into the caller's ContentValues. Because the base insert replaces on
        // conflict, an existing row with that id is overwritten.
        values.put(BaseColumns._ID, uri.getLastPathSegment());
        return super.insert(db, uri, values);
    }

    @Override
    public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        return super.delete(db, uri, itemSelection(selection), itemArgs(uri, selectionArgs));
    }

    @Override
    public int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(db, uri, values, itemSelection(selection), itemArgs(uri, selectionArgs));
    }
}
