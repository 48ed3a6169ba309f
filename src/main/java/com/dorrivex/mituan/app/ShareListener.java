/*
 * Share callback that stays silent on start and success, shows the error's message as a toast on
 * failure and shows a toast on cancel.
 */
package com.dorrivex.mituan.app;

import com.dorrivex.baselibrary.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		ToastUtils.show(t.getMessage());
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		ToastUtils.show("");
	}
}
