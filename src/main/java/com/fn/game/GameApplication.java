/*
 * Runs the platform SDK's application setup through YsdkApplication, then logs that the process
 * started.
 */
package com.fn.game;

import android.util.Log;

import com.lanvelor.fnsdk.platform.YsdkApplication;

public class GameApplication extends YsdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("GameApplication", "onCreate");
    }
}
