// Stand-in for uTakePhoto's permission helper, kept under its obfuscated name.
package com.sl.utakephoto.b;

import android.content.Context;
import android.content.pm.PackageManager;

public final class c_2 {

    private c_2() {
    }

    /** 是否已有全部权限 */
    public static boolean c(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
