/*
 * Backs a list with a List held by reference. getView builds a row through onCreate only when no
 * recycled view is offered, then lets onBind return the view that is actually shown. A null list
 * counts as empty, and setItems refreshes the list at once.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows may differ: onBind returns the view to show, which may be another
 * than the one it was given.
 */
public abstract class AbstractHeteroViewAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items;

    public AbstractHeteroViewAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Throws on a null list or on a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list shows what onBind returns, so onBind may swap in a new view when the recycled
        // one does not suit the row; onCreate always receives null as its convertView.
        return onBind(position, convertView != null ? convertView : onCreate(position, null, parent), parent);
    }

    protected abstract View onBind(int position, View convertView, ViewGroup parent);

    protected abstract View onCreate(int position, View convertView, ViewGroup parent);
}
