/*
 * One tappable country entry. It inflates its layout and shows the icon, name and code of the
 * CountryAndZipCode given to bind. When the parent layout is tapped, it reports that same object
 * to the registered listener. CountryListHeaderViewGroup registers itself as this listener, which
 * turns item taps into header events.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.CountryAndZipCode;

public class CountryListHeaderItemViewGroup extends LinearLayout {


    @InjectView(R.id.country_image_view)
    ImageView countryImageView;
    @InjectView(R.id.tv_country_name)
    CHHTextView tvCountryName;
    @InjectView(R.id.tv_country_code)
    CHHTextView tvCountryCode;
    @InjectView(R.id.parent_layout)
    LinearLayout parentLayout;

    /**
     * Country from the latest bind; it stays null until bind runs, and a tap before then reports
     * null.
     */
    private CountryAndZipCode popularCountry;
    private CountryListHeaderItemListener onCountryListHeaderItemListener;

    public CountryListHeaderItemViewGroup(Context context) {
        super(context);
        init();
    }

    public CountryListHeaderItemViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryListHeaderItemViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before inject, because inject looks up the ids among the views just
     * attached to this group.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_country_list_header_item, this, true);
        ButterKnife.inject(this);
    }

    /**
     * Bind country to the views
     *
     * @param popularCountry
     */
    public void bind(CountryAndZipCode popularCountry) {
        // getIcon is used as a drawable resource id, while name and code are set as text; the
        // argument must be non-null, since each getter is called on it.
        this.popularCountry = popularCountry;
        countryImageView.setImageResource(popularCountry.getIcon());
        tvCountryName.setText(popularCountry.getMyCountry());
        tvCountryCode.setText(popularCountry.getCode());

    }

    public void setOnCountryListHeaderItemListener(CountryListHeaderItemListener onCountryListHeaderItemListener) {
        this.onCountryListHeaderItemListener = onCountryListHeaderItemListener;
    }

    @OnClick(R.id.parent_layout)
    protected void itemClicked() {
        // A listener is optional; without one, taps are ignored.
        if (onCountryListHeaderItemListener != null) {
            onCountryListHeaderItemListener.onItemClicked(popularCountry);
        }
    }

    /**
     * The callback receives the country stored by the latest bind.
     */
    public interface CountryListHeaderItemListener {
        void onItemClicked(CountryAndZipCode popularCountry);
    }
}
