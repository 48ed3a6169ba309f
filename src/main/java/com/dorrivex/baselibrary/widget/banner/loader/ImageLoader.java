package com.dorrivex.baselibrary.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Puts the image at path into a banner page's image view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);
}
