/*
 * Logs under the fnsdk tag whether the app's ApplicationInfo has the debuggable flag set.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class DebugUtils {
    public static void init(Activity activity) {
        boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Log.i("fnsdk", "debuggable: " + debuggable);
    }
}
