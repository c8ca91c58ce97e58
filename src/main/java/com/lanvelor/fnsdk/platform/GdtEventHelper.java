package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GdtEventHelper {
    /** Keeps the time of the first login on the device. */
    public static void saveFirstLoginTime(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("fn_gdt", Context.MODE_PRIVATE);
        if (!prefs.contains("first_login_time")) {
            prefs.edit().putLong("first_login_time", System.currentTimeMillis()).apply();
        }
    }
}
