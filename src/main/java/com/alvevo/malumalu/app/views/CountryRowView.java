/*
 * A plain country row that shows a CountryAndZipCode's name and code. The constructors inflate
 * view_country_row_item and inject its two text views, and bind then copies the text in.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.CountryAndZipCode;

public class CountryRowView extends LinearLayout {

	@InjectView(R.id.tv_country_name)
	CHHTextView mTvCountryName;
	@InjectView(R.id.tv_country_code)
	CHHTextView mTvCountryCode;

	public CountryRowView(Context context) {
		super(context);
		init();
	}

	public CountryRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountryRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With attachToRoot true, inflate returns the root, which is this view, so injecting v
		// fills this view's own fields.
		View v = inflater.inflate(R.layout.view_country_row_item, this, true);
		ButterKnife.inject(v);
	}

	/**
	 * No reference to the country is kept, and the argument must be non-null because both getters
	 * are called on it.
	 */
	public void bind(CountryAndZipCode mCountryAndZipCode) {
		mTvCountryName.setText(mCountryAndZipCode.getMyCountry());
		mTvCountryCode.setText(mCountryAndZipCode.getCode());
	}

}
