// Stand-in for GDT ad attribution (an ad service, not rebuilt): logs what it is given; no ad service answers here.
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.util.Log;

public class GDTSDK {
    private static final GDTSDK instance = new GDTSDK();

    public interface GDTVerifyListener {
        void onSucceed();
        void onFailed(String msg);
    }

    public interface GDTActivateListener {
        void onSucceed();
        void onFailed(String msg);
    }

    public static GDTSDK getInstance() {
        return instance;
    }

    public void activateVerify(Activity activity, String uid, String mid, GDTVerifyListener listener) {
        Log.i("GDTSDK", "activateVerify " + uid + " " + mid);
        listener.onFailed("no ad service");
    }

    public void activate(Activity activity, GDTActivateListener listener) {
        Log.i("GDTSDK", "activate");
        listener.onFailed("no ad service");
    }

    public String getData(Activity activity) {
        return "";
    }
}
