/*
 * Shows one activity entry as a row with comment text, date, a read or unread background, and an
 * avatar icon on a coloured circle. Each constructor inflates R.layout.view_comment into this
 * view, binds the child views, and sets fonts and text colours in init. setActivitiesData then
 * fills the row from an ActivitiesImpl. The avatar drawable and the circle colour are both picked
 * from the entity's hash code, so the same object always gets the same pair. Glide loads the
 * drawable asynchronously into one target that is replaced on each bind.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.ActivitiesImpl;

public class ActivitiesViewGroup  extends LinearLayout {

    private static final String COLOR_WITH_OPACITY  = "#1A";
    private static final String COLOR_OPACITY_100   = "#FF";

    @InjectView(R.id.iv_avatar_bg)
    CircleView mIvAvatarBg;
    @InjectView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @InjectView(R.id.tv_comment)
    CHHTextView mTvComment;
    @InjectView(R.id.tv_date)
    CHHTextView mTvDate;
    @InjectView(R.id.arrow_right_comment)
    ImageView arrowRightComment;
    @InjectView(R.id.rl_view_comment)
    RelativeLayout rlViewComment;

    /**
     * These are inclusive bounds for the avatar number: 0..45 gives 46 choices, from avatar_0 to
     * avatar_45.
     */
    private int minimum = 0;
    private int maximum = 45;
    /**
     * These are inclusive bounds for the index into colorsStrings: 0..17 gives 18 choices, so the
     * colorsimage2 array needs at least 18 entries.
     */
    private int minimumRandomColor = 0;
    private int maximumRandomColor = 17;

    protected ActivitiesImpl activities;
    protected String unReadBackround = "#ECF0EF";
    protected String readBackround = "#FFFFFF";
    protected String[] colorsStrings;
    /**
     * Holds the current avatar load so the next bind can cancel it.
     */
    private SimpleTarget<Bitmap> avatarTarget;

    public ActivitiesViewGroup(Context context) {
        super(context);
        init();
    }

    public ActivitiesViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivitiesViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so inflate returns this view itself; injecting v therefore binds
        // the fields of this object.
        View v = inflater.inflate(R.layout.view_comment, this, true);


        ButterKnife.inject(v);
        arrowRightComment.setVisibility(VISIBLE);

        colorsStrings = getContext().getResources().getStringArray(R.array.colorsimage2);

        Typeface typefaceTitle = TypefacePool.getTypeface(getContext(), "fonts/RobotoCondensed-Regular.ttf");
        mTvComment.setTypeface(typefaceTitle);
        mTvComment.setTextSize(17);
        mTvComment.setTextColor(getContext().getResources().getColor(R.color.black));

        Typeface typefaceDate = TypefacePool.getTypeface(getContext(), "fonts/RobotoCondensed-Regular.ttf");
        mTvDate.setTypeface(typefaceDate);
        mTvDate.setTextSize(16);
        mTvDate.setTextColor(getContext().getResources().getColor(R.color.text_color_time_activities));
    }

    public void setActivitiesData(ActivitiesImpl activities) {
        // This must be stored before randomIcon and randomColor run, because both hash the field
        // rather than the argument.
        this.activities = activities;

        changeBackgroundLayout(activities);
        mTvComment.setText(activities.getText());
        mTvComment.setTextColor(getContext().getResources().getColor(R.color.black));
        mTvDate.setText(activities.getDate());


        // Glide loads asynchronously and decodes at the 50x50 target size. The avatar bitmap is
        // set only once it is ready. A rebind first cancels the earlier entry's load.
        if (avatarTarget != null) {
            Glide.clear(avatarTarget);
        }
        avatarTarget = Glide.with(getContext()).load(randomIcon()).asBitmap().into(new SimpleTarget<Bitmap>(50, 50) {
            @Override
            public void onResourceReady(Bitmap b, GlideAnimation anim) {

                mIvAvatar.setImageBitmap(b);

            }
        });

        // The "#FF" prefix makes an eight-digit #AARRGGBB string with full alpha, so the icon is
        // tinted with that colour fully opaque.
        int colorFullOpacity = Color.parseColor(COLOR_OPACITY_100 + "37382F");
        mIvAvatar.setColorFilter(colorFullOpacity);

        int color = Color.parseColor(randomColor());
        mIvAvatarBg.setColor(color);


    }


    /**
     * Example: hashCode 100 gives range 46 and 100 % 46 = 8, so drawable "avatar_8" is looked up
     * in this package. getIdentifier returns 0 when no such drawable exists.
     */
    private int randomIcon(){
        int range = maximum - minimum + 1;
        int randomNum = Math.abs(activities.hashCode()) % range;
        int imageResource = getContext().getResources().
                getIdentifier("avatar_"+String.valueOf(randomNum), "drawable",
                        getContext().getPackageName());
        return imageResource;
    }

    /**
     * Uses the same hash with range 18: hashCode 100 gives 100 % 18 = 10, so colorsStrings[10] is
     * returned for Color.parseColor.
     */
    private String randomColor(){
        int range = maximumRandomColor - minimumRandomColor + 1;
        int randomNum = Math.abs(activities.hashCode()) % range;
        return colorsStrings[randomNum];
    }


    /**
     * Only the exact string "0" selects white. Any other non-null value selects the
     * read_activities colour, and a null is_read also gives white.
     */
    private void changeBackgroundLayout(ActivitiesImpl activities) {
        if(activities.getIs_read() != null) {
            if (activities.getIs_read().equals("0")) {
                rlViewComment.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                rlViewComment.setBackgroundColor(getContext().getResources().getColor(R.color.read_activities));
            }
        }else{
            rlViewComment.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }

}
