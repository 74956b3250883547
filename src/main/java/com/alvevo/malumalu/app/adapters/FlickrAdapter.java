/*
 * Shows Photo items as FlickrItem rows. onCreate builds a row with the stored context, and onBind
 * casts the row back and hands it the photo at that position through setData.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.base.AbstractAdapter;
import com.alvevo.malumalu.app.entities.Photo;
import com.alvevo.malumalu.app.views.FlickrItem;

public class FlickrAdapter extends AbstractAdapter<Photo> {

    private Context context;

    public FlickrAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBind(int position, View convertView, ViewGroup parent) {

        FlickrItem flickrItem = (FlickrItem) convertView;
        flickrItem.setData(getItem(position));
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        return new FlickrItem(context);
    }
}
