// Stands in for youth Banner 1.x's ImageLoader (com.youth.banner.loader)
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** An image loader whose pages are plain ImageViews; subclasses load the image into it. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
