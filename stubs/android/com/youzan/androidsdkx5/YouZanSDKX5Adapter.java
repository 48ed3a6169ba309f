// Stand-in for the Youzan shop SDK, X5 variant (com.youzan.androidsdkx5): not served by any
// registry, and the shop is an outside service.
package com.youzan.androidsdkx5;

import com.youzan.androidsdk.YouzanSDKAdapter;

public class YouZanSDKX5Adapter implements YouzanSDKAdapter {
}
