// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): not served by any registry, and the
// shop is an outside service. The goods a shop page asks to share.
package com.youzan.androidsdk.model.goods;

public class GoodsShareModel {
    private String link, title, imgUrl, desc;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDesc() {
        return desc;
    }
}
