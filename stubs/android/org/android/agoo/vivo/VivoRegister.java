// Stand-in for Umeng push's vendor channel (org.android.agoo.vivo): not served by any registry,
// and the vendor push service is outside this machine. Registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
