/*
 * Runs LoadFullContact.readContacts on AsyncTask's background thread and hands the resulting rows
 * to an optional listener on the main thread. The listener has to be set before the task finishes,
 * or the result is dropped; the Integer parameters are ignored.
 */
package com.alvevo.malumalu.app.services;

import android.content.Context;
import android.os.AsyncTask;

import com.alvevo.malumalu.app.entities.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for helping to get a list of contacts
 */
public class LoadFullContactsAsyncTask extends AsyncTask<Integer, Integer, List<Row>> {

    private Context context;
    private OnTaskCompletedFullContacts onReadContactListener = null;

    private List<Row> rows = new ArrayList<>();

    public LoadFullContactsAsyncTask(Context context) {
        this.context = context;

    }

    @Override
    protected List<Row> doInBackground(Integer... params) {
        rows = LoadFullContact.readContacts(context);
        return rows;
    }

    @Override
    protected void onPostExecute(List<Row> rows) {
        super.onPostExecute(rows);
        if (onReadContactListener != null)
            onReadContactListener.OnTaskCompletedFullContacts(rows);
    }

    public void setOnReadContactListener(OnTaskCompletedFullContacts onReadContactListener) {
        this.onReadContactListener = onReadContactListener;
    }
}
