package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Banner item of the home page and the VIP dialog: pic is a path on the platform host, link
 * and title are opened in WebViewActivity on a click.
 */
public class BannerBean implements Serializable {

    private String pic;
    private String link;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
