/*
 * Writes each event name to the log under the YDLog tag.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.util.Log;

public class YDLog {
    public static void log(Activity activity, String event) {
        Log.i("YDLog", event);
    }
}
