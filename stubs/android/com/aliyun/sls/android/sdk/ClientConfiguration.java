// Stand-in for the Aliyun SLS Android SDK 2.x, old LOGClient API (com.aliyun.sls.android.sdk):
// not served by any registry, and the log service is outside this machine.
// The client's network settings, kept as given.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    private int connectionTimeout, socketTimeout, maxConcurrentRequest, maxErrorRetry;
    private boolean cachable;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }

    public enum NetworkPolicy {
        WWAN_OR_WIFI, WIFI_ONLY
    }
}
