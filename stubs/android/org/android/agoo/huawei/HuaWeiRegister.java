// Stand-in for Umeng push's vendor channel (org.android.agoo.huawei): not served by any registry,
// and the vendor push service is outside this machine. Registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
