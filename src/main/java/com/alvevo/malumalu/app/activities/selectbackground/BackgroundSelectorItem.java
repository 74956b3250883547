/*
 * Custom LinearLayout that shows one entry of the background picker. Each constructor inflates the
 * item layout into itself and injects the two views. bind then paints the rounded image with a
 * parsed color, a pattern drawable found by resource name, or the "more" icon when the value
 * equals ARGS_SELECT_MORE, and tints the surrounding frame with the optional frame color.
 */
package com.alvevo.malumalu.app.activities.selectbackground;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.fragments.BackgroundSelectorFragment;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class BackgroundSelectorItem extends LinearLayout {
    /**
     * bind acts only on FLAG_COLOR and FLAG_PATTERN; any other flag, including FLAG_PHOTO, only
     * applies the frame color.
     */
    public static final int FLAG_COLOR = 0;
    public static final int FLAG_PATTERN = 1;
    public static final int FLAG_PHOTO = 2;

    @InjectView(R.id.background_selected_item)
    RoundedImageView mBackgroundSelectedItem;
    @InjectView(R.id.bg_selector_color)
    RelativeLayout bgSelectorColor;

    public BackgroundSelectorItem(Context context) {
        super(context);
        init();
    }

    public BackgroundSelectorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundSelectorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this item; injection must
        // come after this so the ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_background_selected_item, this, true);
        ButterKnife.inject(this);
    }

    /**
     * For colors, backgroundSelected must be a string Color.parseColor accepts, e.g. "#FF0000", or
     * parsing throws; for patterns it is a drawable resource name; a null backgroundColorPattern
     * leaves the frame unchanged.
     */
    public void bind(String backgroundSelected, int flag, String backgroundColorPattern) {
        if (flag == FLAG_COLOR) {
            if (backgroundSelected.equals(BackgroundSelectorFragment.ARGS_SELECT_MORE)) {
                Glide.with(getContext())
                        .load(R.drawable.ic_open_more_content)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // setBackgroundDrawable is used below API 16 because setBackground
                                // exists only from Jelly Bean on.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mBackgroundSelectedItem.setBackgroundDrawable(resource);
                                } else {
                                    mBackgroundSelectedItem.setBackground(resource);
                                }
                            }
                        });
            } else {
                mBackgroundSelectedItem.setBackgroundColor(Color.parseColor(backgroundSelected));
            }

            if (backgroundColorPattern != null) {
                bgSelectorColor.setBackgroundColor(Color.parseColor(backgroundColorPattern));
            }

        } else if (FLAG_PATTERN == flag) {
            if (backgroundSelected.equals(BackgroundSelectorFragment.ARGS_SELECT_MORE)) {
                Glide.with(getContext())
                        .load(R.drawable.ic_open_more_content)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mBackgroundSelectedItem.setBackgroundDrawable(resource);
                                } else {
                                    mBackgroundSelectedItem.setBackground(resource);
                                }
                            }
                        });
            } else {
                // getIdentifier returns 0 when no drawable has this name, so an unknown pattern
                // name loads nothing usable.
                int drawableResId = getContext().getResources()
                        .getIdentifier(backgroundSelected, "drawable", getContext().getPackageName());

                // Glide loads asynchronously, so the background changes only when onResourceReady
                // runs, after bind has returned.
                Glide.with(getContext())
                        .load(drawableResId)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mBackgroundSelectedItem.setBackgroundDrawable(resource);
                                } else {
                                    mBackgroundSelectedItem.setBackground(resource);
                                }
                            }
                        });
            }
        }

        // Runs for every flag; invalidate requests a redraw with the new frame color.
        if (backgroundColorPattern != null) {
            bgSelectorColor.setBackgroundColor(Color.parseColor(backgroundColorPattern));
            invalidate();
        }

    }
}
