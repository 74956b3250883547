/*
 * Shows CountryAndZipCode entries as CountryRowView rows. onCreate builds a row view with the
 * stored context, and onBind casts it back and binds the item at that position.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.base.AbstractAdapter;
import com.alvevo.malumalu.app.entities.CountryAndZipCode;
import com.alvevo.malumalu.app.views.CountryRowView;

public class CountryAdapter extends AbstractAdapter<CountryAndZipCode> {

    /**
     * This private field shadows the superclass's context; both hold the constructor's argument.
     */
    private Context context;

    public CountryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBind(int position, View convertView, ViewGroup parent) {

        CountryRowView mCountryRowView = (CountryRowView) convertView;
        mCountryRowView.bind(getItem(position));
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        return new CountryRowView(context);
    }
}
