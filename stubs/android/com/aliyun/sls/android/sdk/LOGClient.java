// Stand-in for the Aliyun SLS Android SDK 2.x, old LOGClient API (com.aliyun.sls.android.sdk):
// not served by any registry, and the log service is outside this machine.
// The client of one log endpoint. Posting writes the entries to the device log (logcat) and then
// reports a failure, as a post does when the log service cannot be reached.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

public class LOGClient {
    private final String endpoint;
    private final CredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public LOGClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }

    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        for (Log log : request.logGroup.getLogs()) {
            android.util.Log.i("SLS/" + request.logStoreName, log.GetContent().toString());
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFailure(request, new LogException("NetworkError", "log service unreachable: " + endpoint)));
        }
    }
}
