// Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): one local account per platform,
// kept on the device; recharge answers unpaid unless a test's own call sets paid. Answers come later on the main thread.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    /** Only a test's own call sets this: then recharge pays. */
    public static boolean paid = false;
    private static Context context;

    public static void onCreate(Activity activity) {
        context = activity.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("ysdk", Context.MODE_PRIVATE);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void setUserListener(UserListener listener) { userListener = listener; }
    public static void setBuglyListener(BuglyListener listener) { buglyListener = listener; }
    public static void setAntiAddictListener(AntiAddictListener listener) { antiAddictListener = listener; }

    /**
     * Unlike YSDK, which sends the player to QQ or WeChat to authorize, this stub asks no one. It
     * reuses the open id kept for this platform value, or makes a random one, and it writes fresh
     * tokens on every call.
     */
    public static void login(ePlatform platform) {
        SharedPreferences prefs = prefs();
        String openId = prefs.getString("open_id_" + platform.value, UUID.randomUUID().toString().replace("-", "").toUpperCase());
        prefs.edit().putString("open_id_" + platform.value, openId).putInt("platform", platform.value)
                .putString("open_id", openId).putString("pf", platform.name().toLowerCase() + "_m")
                .putString("pf_key", UUID.randomUUID().toString()).putString("access_token", UUID.randomUUID().toString())
                .putString("pay_token", UUID.randomUUID().toString()).putString("refresh_token", UUID.randomUUID().toString()).apply();
        autoLogin();
    }

    /** Answers the kept record (flag 0), or flag 3100 when none is kept. */
    public static void autoLogin() {
        final UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        post(() -> userListener.OnLoginNotify(ret));
    }

    public static void getLoginRecord(UserLoginRet ret) {
        SharedPreferences prefs = prefs();
        ret.platform = prefs.getInt("platform", 0);
        ret.flag = ret.ret = ret.platform == 0 ? 3100 : 0;
        ret.open_id = prefs.getString("open_id", "");
        ret.pf = prefs.getString("pf", "");
        ret.pf_key = prefs.getString("pf_key", "");
        ret.accessToken = prefs.getString("access_token", "");
        ret.payToken = prefs.getString("pay_token", "");
        ret.refreshToken = prefs.getString("refresh_token", "");
    }

    public static boolean logout() {
        prefs().edit().remove("platform").remove("open_id").remove("access_token").remove("pay_token").remove("refresh_token").apply();
        return true;
    }

    /**
     * Unlike YSDK, this stub shows the player no payment screen. When paid is set, it returns
     * saveValue parsed as an int, so "60" gives 60 and a value that is not a number throws here.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt, final PayListener listener) {
        Log.i("YSDK", "recharge " + zoneId + " " + saveValue + " paid=" + paid);
        final PayRet ret = new PayRet();
        if (paid) {
            ret.payState = PayRet.PAYSTATE_PAYSUCC;
            ret.realSaveNum = Integer.parseInt(saveValue);
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.msg = "cancel";
        }
        post(() -> listener.OnPayNotify(ret));
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName, long roleCTime, long level, long roleLevelMTime, Map<String, String> params) {
        Log.i("YSDK", "reportGameRoleInfo " + zoneId + " " + zoneName + " " + roleId + " " + roleName + " " + roleCTime + " " + level);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i("YSDK", "reportAntiAddictExecute " + ret.type + " " + ret.ruleFamily + " " + time);
    }

    public static void setAntiAddictGameStart() { Log.i("YSDK", "antiAddict game start"); }
    public static void setAntiAddictGameEnd() { Log.i("YSDK", "antiAddict game end"); }

    public static void handleIntent(Intent intent) {}
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onRestart(Activity activity) {}
    public static void onDestroy(Activity activity) {}
}
