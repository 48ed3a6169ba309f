/*
 * Banner image loader that resolves each String path to a full URL with ImageLoadUtils and loads
 * it through GlideHelper, showing an album-cover placeholder meanwhile.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrivex.baselibrary.widget.banner.loader.ImageLoader;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.utils.GlideHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The banner must pass an ImageView here, or this cast throws ClassCastException.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // Paths of any other type are ignored, so the view keeps whatever it showed before.
        if (path instanceof String) {
            GlideHelper.with(App.getAppInstance().getApplicationContext()).load(ImageLoadUtils.getImageUrl((String) path)).
                    placeholder(R.drawable.album_cover).into(imageView);
        }
    }
}
