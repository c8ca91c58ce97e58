// Stand-in for the FN SDK core (not served by any registry): hands each call to the YYB adapter.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

public class SsjjFNSDK {
    private static SsjjFNSDK instance;
    private final SsjjFNAdapter adapter;

    private SsjjFNSDK() {
        try {
            java.lang.reflect.Constructor<?> c = Class.forName("com.lanvelor.fnsdk.platform.FNAdapterYYB").getDeclaredConstructor();
            c.setAccessible(true);
            adapter = (SsjjFNAdapter) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized SsjjFNSDK getInstance() {
        if (instance == null) {
            instance = new SsjjFNSDK();
        }
        return instance;
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        SsjjFNLogManager.fnPlatId = FNConfig.fn_platformId;
        SsjjFNLogManager.fnPlatTag = FNConfig.fn_platformTag;
        adapter.init(activity, listener);
    }

    public void login(Activity activity) { adapter.login(activity); }
    public void logout(Activity activity) { adapter.logout(activity); }
    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) { adapter.pay(activity, product, listener); }
    public boolean invoke(Activity activity, String fn, SsjjFNParams params, SsjjFNListener listener) { return adapter.invoke(activity, fn, params, listener); }
    public boolean isSurportFunc(String fn) { return adapter.isSurportFunc(fn); }
    public void setUserListener(SsjjFNUserListener listener) { adapter.setUserListener(listener); }
    public void setOauthData(Activity activity, String data) { adapter.setOauthData(activity, data); }
    public void logLoginFinish(String uid) { adapter.logLoginFinish(uid); }
    public void logSelectServer(String roleLevel, String userName, String serverId) { adapter.logSelectServer(roleLevel, userName, serverId); }
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) { adapter.logCreateRole(roleId, roleName, serverId, serverName); }
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) { adapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName); }
    public void logRoleLevel(String level, String serverId) { adapter.logRoleLevel(level, serverId); }
    public void exit(SsjjFNExitListener listener) { adapter.exit(listener); }
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) { adapter.showPlatformExitDialog(listener); }

    public void onStart() { adapter.onStart(); }
    public void onRestart() { adapter.onRestart(); }
    public void onPause() { adapter.onPause(); }
    public void onResume() { adapter.onResume(); }
    public void onStop() { adapter.onStop(); }
    public void onDestroy() { adapter.onDestroy(); }
    public void onNewIntent(Intent intent) { adapter.onNewIntent(intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { adapter.onActivityResult(requestCode, resultCode, data); }
}
