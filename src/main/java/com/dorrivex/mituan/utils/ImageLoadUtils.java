package com.dorrivex.mituan.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.HostUrl;

/**
 * Image loading through Glide. Paths without a scheme live on the static content host.
 */
public class ImageLoadUtils {

    private static final String STATIC_HOST = "https://static.example";

    /**
     * A full url stays as it is; a path such as "img/a.png" becomes a url on the static host.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return HostUrl.resolve(STATIC_HOST + (url.startsWith("/") ? "" : "/") + url);
    }

    public static String getImageUrl(String url) {
        return resolveUrl(url);
    }

    /**
     * Null for an empty url, so Glide shows the placeholder.
     */
    public static GlideUrl buildGlideUrl(String url) {
        return TextUtils.isEmpty(url) ? null : new GlideUrl(resolveUrl(url));
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(resolveUrl(url)).into(imageView);
    }

    public static void loadImageWithError(ImageView imageView, String url, int errorRes) {
        Glide.with(imageView.getContext()).load(resolveUrl(url)).placeholder(errorRes).error(errorRes).into(imageView);
    }

    /**
     * sex 1 is a boy.
     */
    public static void loadBabyHead(ImageView imageView, String url, int sex) {
        loadImageWithError(imageView, url, sex == 1 ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
    }

    public static void loadUserHead(ImageView imageView, String url, int sex) {
        loadImageWithError(imageView, url, sex == 1 ? R.drawable.img_dad_normal : R.drawable.img_mom_normal);
    }
}
