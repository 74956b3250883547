/*
 * Defines the contract for one path handler: it reports the path it serves and runs query, insert,
 * delete and update on a database the caller passes in. Because of that, handlers hold no
 * connection of their own. A context can be attached and read back.
 */
package com.alvevo.malumalu.app.core.database.content.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class MinionContentProvider {

    /**
     * Stays null until setContext is called.
     */
    private Context context;


    public abstract String getBasePath();

    public abstract Cursor query(SQLiteDatabase db, Uri uri, String[] projection,
                                 String selection, String[] selectionArgs, String sortOrder);


    public abstract String getType();

    public abstract long insert(SQLiteDatabase db, Uri uri, ContentValues values);

    public abstract int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);

    public abstract int update(SQLiteDatabase db, Uri uri, ContentValues values,
                               String selection, String[] selectionArgs);

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
