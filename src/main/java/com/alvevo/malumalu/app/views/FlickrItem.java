package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.widget.ImageView;

import com.alvevo.malumalu.app.entities.Photo;
import com.alvevo.malumalu.app.util.Util;
import com.bumptech.glide.Glide;

/**
 * One square cell of the Flickr photo grid.
 */
public class FlickrItem extends SquareImageView {

    public FlickrItem(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Loads the photo's picture into this cell.
     */
    public void setData(Photo photo) {
        Glide.with(getContext())
                .load(Util.getUrlPhotoFlickr(String.valueOf(photo.getFarm()), photo.getServer(), photo.getId(), photo.getSecret()))
                .into(this);
    }
}
