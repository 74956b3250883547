/*
 * A vertical placeholder shown for an empty feed. init inflates view_empty_feed and injects the
 * image, message and button. setEmptyFeedData stores an EmptyFeedData and pushes its image, text
 * and optional button into the widgets. A button tap reaches onClick, which calls back into the
 * stored data. The widgets show nothing from the data until setEmptyFeedData runs.
 */
package com.alvevo.malumalu.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.emptyFeed.EmptyFeedData;

public class EmptyFeedView extends LinearLayout implements View.OnClickListener {

	@InjectView(R.id.empty_feed_image)
	ImageView emptyFeedImage;
	@InjectView(R.id.empty_feed_text)
	TextView emptyFeedText;
	@InjectView(R.id.empty_feed_button)
	TextView emptyFeedButton;

	private EmptyFeedData emptyFeedData;

	public EmptyFeedView(Context context) {
		super(context);
		init();
	}

	public EmptyFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmptyFeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The four-argument LinearLayout constructor exists only from Lollipop, which TargetApi marks.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EmptyFeedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// The layout is attached to this view before inject runs, because inject searches this
		// view's children.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_empty_feed, this, true);
		// The orientation is forced to vertical after inflation, whatever the XML attributes set.
		setOrientation(VERTICAL);

		ButterKnife.inject(this);
	}

	/**
	 * The ids are resource ids, not literal text. When no button is needed, the button is hidden.
	 */
	private void updateEmptyViews() {
		// Reads the stored data, so it runs only from setEmptyFeedData, after the field is
		// assigned.
		emptyFeedImage.setImageResource(emptyFeedData.getEmptyImageId());
		emptyFeedText.setText(emptyFeedData.getEmptyTextId());
		emptyFeedButton.setVisibility(emptyFeedData.isButtonNeeded() ? VISIBLE : GONE);
		// The click listener is attached only when the button is shown, and this view is the
		// listener; it stays attached if later data hides the button, but GONE stops taps.
		if (emptyFeedData.isButtonNeeded()) {
			emptyFeedButton.setText(emptyFeedData.getButtonTextId());
			emptyFeedButton.setOnClickListener(this);
		}
	}

	public void setEmptyFeedData(EmptyFeedData emptyFeedData) {
		this.emptyFeedData = emptyFeedData;
		updateEmptyViews();
	}

	@Override
	public void onClick(View v) {
		// Only the empty-feed button id is handled; other ids fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.empty_feed_button:
            if (emptyFeedData != null) {
				emptyFeedData.onButtonAction();
			}
			break;
		default:
			break;
		}
	}
}
