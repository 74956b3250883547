/*
 * Routes every provider call through a UriMatcher whose codes are indexes into the minions list,
 * so a matched URI selects the minion stored at that index. onCreate builds the matcher before
 * calling recruitMinions(), because addMinion needs the matcher to exist. Each call fetches the
 * database from getDb() and passes it to the minion. Queries register for change notifications on
 * their URI, and writes notify that URI.
 */
package com.alvevo.malumalu.app.core.database.content.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Content provider that routes each URI to the first registered minion whose base path matches it,
 * and hands that minion the database from getDb(). Subclasses register their minions in
 * recruitMinions().
 */
public abstract class DespicableContentProvider extends ContentProvider {

    private final List<MinionContentProvider> minions = new ArrayList<>();
    private UriMatcher uriMatcher;

    public abstract void recruitMinions();

    public abstract String getAuthority();

    public abstract SQLiteDatabase getDb();

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        recruitMinions();
        return true;
    }

    /**
     * Registers a minion for its base path; a path added earlier wins over a later one.
     */
    public void addMinion(MinionContentProvider minion) {
        // The minion gets the provider's context before it serves any call.
        minion.setContext(getContext());
        // The code is minions.size() before the add, so the first minion gets 0 and the second
        // gets 1. Each code equals the minion's index in the list once the add completes.
        uriMatcher.addURI(getAuthority(), minion.getBasePath(), minions.size());
        minions.add(minion);
    }

    private MinionContentProvider getMinion(Uri uri) {
        int index = uriMatcher.match(uri);
        // An unregistered path throws IllegalArgumentException instead of reaching any minion.
        if (index == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return minions.get(index);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = getMinion(uri).query(getDb(), uri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            // Registering the URI lets a later notifyChange on the same URI tell this cursor's
            // observers to reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return getMinion(uri).getType();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getMinion(uri).insert(getDb(), uri, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is the request URI with the new id appended; a directory URI ending in
        // "comment" and id 7 give one ending in "comment/7".
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    /**
     * Inserts every row in one transaction and notifies once.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        MinionContentProvider minion = getMinion(uri);
        SQLiteDatabase db = getDb();
        // The URI is matched once and every row goes to that minion inside one transaction. If any
        // insert throws, endTransaction runs without setTransactionSuccessful, so all rows are
        // rolled back and no change is notified.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                minion.insert(db, uri, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the number of rows given, not a count reported by the minion.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getMinion(uri).delete(getDb(), uri, selection, selectionArgs);
        // Observers are notified even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getMinion(uri).update(getDb(), uri, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
