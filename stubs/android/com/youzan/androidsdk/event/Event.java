// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): not served by any registry, and the
// shop is an outside service. A kind of request a shop page can send to the app.
package com.youzan.androidsdk.event;

public interface Event {
}
