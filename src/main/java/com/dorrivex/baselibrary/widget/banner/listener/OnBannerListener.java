package com.dorrivex.baselibrary.widget.banner.listener;

/**
 * Told the position of the banner page that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
