// Stand-in for Umeng push's vendor channel (org.android.agoo.mezu): not served by any registry,
// and the vendor push service is outside this machine. Registers nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
