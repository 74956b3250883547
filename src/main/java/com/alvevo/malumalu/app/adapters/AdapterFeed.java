/*
 * Cursor-backed list adapter whose rows are PostView instances. newView builds a PostView, and
 * bindView passes it only the cursor's current position and the tracker set through setTraker, not
 * any column data.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.views.PostView;
import com.google.android.gms.analytics.Tracker;

public class AdapterFeed extends CursorAdapter {

    private Tracker traker;

    public AdapterFeed(Context context) {
        // A null cursor keeps the list empty until a cursor is swapped in; true turns on
        // auto-requery.
        super(context, null, true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when its position changes.
        return position;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return new PostView(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((PostView)view).setPosition(cursor.getPosition());
        ((PostView)view).setTraker(traker);
    }

    /**
     * Rows bound before this call get a null tracker.
     */
    public void setTraker(Tracker traker) {
        this.traker = traker;
    }
}
