/*
 * Lists contact Row items and filters them by title. The constructor keeps the full list.
 * getFilter returns a new Filter that matches titles against the query in performFiltering;
 * publishResults then replaces the adapter's items with the matches and refreshes the list.
 * Matching always reads the full list, so each query starts from every row rather than from the
 * previous result.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.alvevo.malumalu.app.base.AbstractAdapter;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.views.ContactRowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends AbstractAdapter<Row> implements Filterable {

    private Context context;
    /**
     * Holds the result of the last non-empty query and is written during filtering.
     */
    public ArrayList<Row> listResult;
    /**
     * The unfiltered source for every query; filtering only reads it.
     */
    private final List<Row> contactRows;

    public ContactAdapter(Context context, List<Row> contactRows) {
        super(context);
        this.context = context;
        this.contactRows = contactRows;
    }

    @Override
    protected void onBind(int position, View convertView, ViewGroup parent) {

        ContactRowView mContactRowView = (ContactRowView) convertView;
        mContactRowView.bind(getItem(position));
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        return new ContactRowView(context);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Under the Filter contract this runs on a worker thread, and publishResults runs
                // afterwards on the UI thread.
                List<Row> filteredResult = getFilteredResults(constraint);

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredResult;
                filterResults.count = filteredResult.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores a list of Row in values.
                ContactAdapter.this.setItems((List<Row>) results.values);
                ContactAdapter.this.notifyDataSetChanged();
            }

            private ArrayList<Row> getFilteredResults(CharSequence constraint) {
                // An empty query returns a copy of every row, so clearing the search brings back
                // the full list.
                if (constraint.length() == 0) {
                    return new ArrayList<>(contactRows);
                } else {
                    listResult = new ArrayList<>();
                    for (Row row : contactRows) {

                        // Case-insensitive substring test, with both sides lowercased in the
                        // English locale so the device locale does not change the result; for
                        // example the query "AN" matches the title "Joanne".
                        if (row.getTitle().toLowerCase(Locale.ENGLISH).contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                            listResult.add(row);
                        }
                    }
                    return listResult;
                }
            }
        };
    }
}
