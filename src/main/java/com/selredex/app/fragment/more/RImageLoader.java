package com.selredex.app.fragment.more;

import android.content.Context;

import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner image loader whose pages are RoundImageView2; subclasses load the picture into it.
 */
public abstract class RImageLoader implements ImageLoaderInterface<RoundImageView2> {

    @Override
    public RoundImageView2 createImageView(Context context) {
        RoundImageView2 imageView = new RoundImageView2(context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
