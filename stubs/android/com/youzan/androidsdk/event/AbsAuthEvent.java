// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): not served by any registry, and the
// shop is an outside service. A shop page asks the app for a login.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean needLogin);
}
