// Stand-in for GDT ad attribution (an ad service, not rebuilt): logs what it is given.
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.util.Log;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import org.json.JSONException;

public class GDTSDK2 {
    private static final GDTSDK2 instance = new GDTSDK2();

    public static GDTSDK2 getInstance() {
        return instance;
    }

    public void logPayFinish(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        Log.i("GDTSDK2", "logPayFinish");
    }

    public void logRegisterEvent(Activity activity) {
        Log.i("GDTSDK2", "logRegisterEvent");
    }

    public void startApp(Activity activity) throws JSONException {
        Log.i("GDTSDK2", "startApp");
    }
}
