// Stand-in for the FN SDK core (not served by any registry): the base of a channel adapter.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;

public abstract class SsjjFNAdapter {
    public abstract void init(Activity activity, SsjjFNInitListener listener);
    public abstract boolean invoke(Activity activity, String fn, SsjjFNParams params, SsjjFNListener listener);
    public abstract boolean isSurportFunc(String fn);
    public abstract void login(Activity activity);
    public abstract void logout(Activity activity);
    public abstract void setUserListener(SsjjFNUserListener listener);
    public abstract SsjjFNUserListener getUserListener();
    public abstract void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener);
    public abstract void setOauthData(Activity activity, String data);
    public abstract void showGameCenter(Activity activity);
    public abstract void showUserCenter(Activity activity);
    public abstract void logLoginFinish(String uid);
    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);
    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);
    public abstract void logSelectServer(String roleLevel, String userName, String serverId);
    public abstract void logRoleLevel(String level, String serverId);
    public abstract void exit(SsjjFNExitListener listener);

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {}

    protected boolean isIn(String fn, String... names) {
        return Arrays.asList(names).contains(fn);
    }

    public void onStart() {}
    public void onRestart() {}
    public void onPause() {}
    public void onResume() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
