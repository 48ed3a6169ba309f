// Stand-in for the Aliyun SLS Android SDK 2.x, old LOGClient API (com.aliyun.sls.android.sdk):
// not served by any registry, and the log service is outside this machine.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
