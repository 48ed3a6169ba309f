// Stand-in for Umeng push's vendor channel (org.android.agoo.oppo): not served by any registry,
// and the vendor push service is outside this machine. Registers nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
