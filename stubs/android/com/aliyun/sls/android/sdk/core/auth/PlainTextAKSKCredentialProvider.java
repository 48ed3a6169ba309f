// Stand-in for the Aliyun SLS Android SDK 2.x, old LOGClient API (com.aliyun.sls.android.sdk):
// not served by any registry, and the log service is outside this machine.
// An access key id and secret, kept as given.
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider extends CredentialProvider {
    private final String accessKeyId, accessKeySecret;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
