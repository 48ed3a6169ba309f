// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): not served by any registry, and the
// shop is an outside service. The kind of web view the SDK drives (here only the X5 one).
package com.youzan.androidsdk;

public interface YouzanSDKAdapter {
}
