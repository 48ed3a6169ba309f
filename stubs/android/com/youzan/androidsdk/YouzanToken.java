// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): not served by any registry, and the
// shop is an outside service. The shop login the app gets from its own server.
package com.youzan.androidsdk;

public class YouzanToken {
    private String accessToken, cookieKey, cookieValue;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}
