package com.alvevo.malumalu.app.core.database.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * Maps one item type to and from the rows of the content provider.
 */
public abstract class CursorHelper<T> {

    public abstract ContentValues setValues(Context context, T item);

    public abstract T readCursor(Context context, Cursor cursor);

    /**
     * One ContentValues per item, in list order; an empty list gives an empty array.
     */
    public ContentValues[] setValuesArray(Context context, List<T> items) {
        ContentValues[] values = new ContentValues[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = setValues(context, items.get(i));
        }
        return values;
    }
}
