/*
 * Backs a list with a List held by reference. getView builds a row through onCreate only when no
 * recycled view is offered, then has onBind fill it, and returns that same view. A null list
 * counts as empty, and setItems refreshes the list at once. getItems returns the same list object,
 * so changes made through it appear only after notifyDataSetChanged.
 */
package com.alvevo.malumalu.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list it keeps by reference: subclasses create a row view once and bind
 * an item to it.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items;

    public AbstractAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // onBind cannot replace the view here, so the subclasses' rows have to fit whatever view
        // is recycled.
        View view = convertView != null ? convertView : onCreate(position, null, parent);
        onBind(position, view, parent);
        return view;
    }

    protected abstract void onBind(int position, View convertView, ViewGroup parent);

    protected abstract View onCreate(int position, View convertView, ViewGroup parent);
}
