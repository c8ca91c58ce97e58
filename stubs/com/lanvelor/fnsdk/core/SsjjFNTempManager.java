// Stand-in for the FN SDK core's guest sign-in service (a sign-in service, not rebuilt): a guest account kept on the device.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.UUID;

public class SsjjFNTempManager {
    private static final SsjjFNTempManager instance = new SsjjFNTempManager();

    public static SsjjFNTempManager getInstance() {
        return instance;
    }

    public void tempLogin(Activity activity, boolean isAuto, SsjjFNListener listener) {
        SharedPreferences prefs = SsjjFNLogManager.prefs();
        if (!hasTempLogin()) {
            String uid = "temp_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("temp_uid", uid).putString("temp_name", "游客" + uid.substring(5, 11)).apply();
        }
        SsjjFNParams params = new SsjjFNParams();
        params.add("temp_uid", prefs.getString("temp_uid", ""));
        params.add("temp_name", prefs.getString("temp_name", ""));
        listener.onCallback(0, "", params);
    }

    public boolean hasTempLogin() {
        return SsjjFNLogManager.prefs().contains("temp_uid");
    }

    /** A guest that never signed in with QQ or WeChat signs in again as a guest. */
    public boolean checkAuto(Activity activity) {
        return hasTempLogin() && needShowTempLoginButton(activity);
    }

    public boolean needShowTempLoginButton(Activity activity) {
        return !SsjjFNLogManager.prefs().contains("normal_login");
    }

    public void checkAndSaveNormalLoginFlag(Activity activity) {
        SsjjFNLogManager.prefs().edit().putBoolean("normal_login", true).apply();
    }

    public void setBindLoginType(String loginType) {
        SsjjFNLogManager.prefs().edit().putString("bind_login_type", loginType).apply();
    }

    public void clearFlag(Activity activity) { remove("normal_login"); }
    public void clearBind(Activity activity) { remove("bind_login_type"); }
    public void clearTemp(Activity activity) { remove("temp_uid"); }

    private void remove(String key) {
        SsjjFNLogManager.prefs().edit().remove(key).apply();
    }
}
