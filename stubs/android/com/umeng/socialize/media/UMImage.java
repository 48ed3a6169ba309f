// Stand-in for Umeng share 6.9.x (com.umeng.socialize): not served by any registry.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
