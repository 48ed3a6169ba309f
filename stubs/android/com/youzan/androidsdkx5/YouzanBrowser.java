// Stand-in for the Youzan shop SDK, X5 variant (com.youzan.androidsdkx5): not served by any
// registry, and the shop is an outside service. The X5 web view the shop pages load in; it keeps
// the events the app subscribes (no shop page is here to send them) and the synced login.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> events = new ArrayList<>();
    private YouzanToken token;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    /** Keeps the login and reloads the page so it can take it up. */
    public void sync(YouzanToken token) {
        this.token = token;
        reload();
    }

    /** Goes back one page; false when there is none. */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }
}
