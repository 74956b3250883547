/*
 * A header made of seven fixed country items. init inflates the layout, injects the items and
 * registers this view as each item's listener. bind hands countries to the items by list position.
 * onItemClicked passes a tap from any item to one outer CountryListHeaderListener. Items report to
 * this view and this view reports outward, so a caller registers only once for all seven.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.CountryAndZipCode;

import java.util.List;

public class CountryListHeaderViewGroup extends LinearLayout implements
        CountryListHeaderItemViewGroup.CountryListHeaderItemListener {


    @InjectView(R.id.indonesia_item)
    CountryListHeaderItemViewGroup indonesiaItem;
    @InjectView(R.id.philipine_item)
    CountryListHeaderItemViewGroup philipineItem;
    @InjectView(R.id.thailand_item)
    CountryListHeaderItemViewGroup thailandItem;
    @InjectView(R.id.singapore_item)
    CountryListHeaderItemViewGroup singaporeItem;
    @InjectView(R.id.malaysia_item)
    CountryListHeaderItemViewGroup malaysiaItem;
    @InjectView(R.id.vietnam_item)
    CountryListHeaderItemViewGroup vietnamItem;
    @InjectView(R.id.myanmar_item)
    CountryListHeaderItemViewGroup myanmarItem;

    /**
     * Outer receiver of item taps; while it is null, taps stop here.
     */
    private CountryListHeaderListener onCountryListHeaderListener;

    public CountryListHeaderViewGroup(Context context) {
        super(context);
        init();
    }

    public CountryListHeaderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryListHeaderViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_country_list_header, this, true);
        ButterKnife.inject(this);

        // These calls must follow inject, because the item fields are null before it; without
        // them, item taps reach no one.
        indonesiaItem.setOnCountryListHeaderItemListener(this);
        philipineItem.setOnCountryListHeaderItemListener(this);
        thailandItem.setOnCountryListHeaderItemListener(this);
        singaporeItem.setOnCountryListHeaderItemListener(this);
        vietnamItem.setOnCountryListHeaderItemListener(this);
        myanmarItem.setOnCountryListHeaderItemListener(this);
        malaysiaItem.setOnCountryListHeaderItemListener(this);
    }

    /**
     * Bind country to the rows
     *
     * @param popularCountries
     */
    public void bind(List<CountryAndZipCode> popularCountries) {

        // Positions 0 to 5 go to indonesiaItem, philipineItem, thailandItem, singaporeItem,
        // vietnamItem and myanmarItem in that order, and every later position goes to
        // malaysiaItem. With eight countries, index 6 is bound and then replaced by index 7. With
        // three countries, only the first three items are bound and the rest keep what they showed
        // before.
        for (int i = 0; i < popularCountries.size(); i++) {
            if (i == 0) {
                indonesiaItem.bind(popularCountries.get(i));
            } else if (i == 1) {
                philipineItem.bind(popularCountries.get(i));
            } else if (i == 2) {
                thailandItem.bind(popularCountries.get(i));
            } else if (i == 3) {
                singaporeItem.bind(popularCountries.get(i));
            } else if (i == 4) {
                vietnamItem.bind(popularCountries.get(i));
            } else if (i == 5) {
                myanmarItem.bind(popularCountries.get(i));
            } else {
                malaysiaItem.bind(popularCountries.get(i));
            }
        }

    }


    /**
     * All seven items share this callback, so the receiver can tell them apart only by the country
     * passed.
     */
    @Override
    public void onItemClicked(CountryAndZipCode popularCountry) {
        if (onCountryListHeaderListener != null) {
            onCountryListHeaderListener.onItemClicked(popularCountry);
        }
    }

    public void setOnCountryListHeaderListener(CountryListHeaderListener onCountryListHeaderListener) {
        this.onCountryListHeaderListener = onCountryListHeaderListener;
    }

    public interface CountryListHeaderListener {
        void onItemClicked(CountryAndZipCode popularCountry);
    }
}
