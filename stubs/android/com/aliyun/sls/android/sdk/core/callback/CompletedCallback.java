// Stand-in for the Aliyun SLS Android SDK 2.x, old LOGClient API (com.aliyun.sls.android.sdk):
// not served by any registry, and the log service is outside this machine.
package com.aliyun.sls.android.sdk.core.callback;

import com.aliyun.sls.android.sdk.LogException;

public interface CompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, LogException exception);
}
