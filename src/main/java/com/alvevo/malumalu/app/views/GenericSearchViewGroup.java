/*
 * A square swatch for search filters. init inflates view_group_generic_search and injects the
 * swatch and container. bind paints the swatch according to its flag: a solid color parsed from
 * value, or a named drawable pattern loaded over a background color.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.alvevo.malumalu.app.R;

public class GenericSearchViewGroup extends LinearLayout {

  /**
   * Values for bind's flag argument; only FLAG_COLOR and FLAG_PATTERN change the view in bind.
   */
  public static final int FLAG_COLOR = 0;
  public static final int FLAG_PATTERN = 1;
  public static final int FLAG_PHOTO = 2;

  @InjectView(R.id.iv_generic_search)
  SquareImageView mIvGenericSearch;
  @InjectView(R.id.selected_container)
  RelativeLayout selectedContainer;

  public GenericSearchViewGroup(Context context) {
    super(context);
    init();
  }

  public GenericSearchViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GenericSearchViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_group_generic_search, this, true);
    ButterKnife.inject(this);
  }

  public void bind(String value, int flag, String backgroundColor) {

    // With FLAG_COLOR, value is a color string such as "#ff0000" and backgroundColor is ignored;
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
    if (flag == FLAG_COLOR) {
      mIvGenericSearch.setBackgroundColor(Color.parseColor(value));
    } else if (FLAG_PATTERN == flag) {
      // A null or empty backgroundColor falls back to a fixed color, so the pattern always has a
      // solid color behind it.
      if (backgroundColor != null && backgroundColor.length() > 0) {
        mIvGenericSearch.setBackgroundColor(Color.parseColor(backgroundColor));
      } else {
        mIvGenericSearch.setBackgroundColor(Color.parseColor("#d6d6d6"));
      }
      // Pattern value is the name of a drawable resource
      int id = getContext().getResources()
          .getIdentifier(value, "drawable", getContext().getPackageName());
      // Glide decodes the resource as a bitmap and sets it on the swatch, drawn over the
      // background color set above.
      Glide.with(getContext())
          .load(id)
          .asBitmap()
          .into(mIvGenericSearch);
    }
  }
}
