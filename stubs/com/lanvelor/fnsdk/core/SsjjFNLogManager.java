// Stand-in for the FN SDK core (not served by any registry): events go to the log, order ids are made here.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class SsjjFNLogManager {
    public static String fnPlatId = "";
    public static String fnPlatTag = "";
    private static final SsjjFNLogManager instance = new SsjjFNLogManager();
    private static final AtomicLong orderCount = new AtomicLong(System.currentTimeMillis());
    private Context context;

    public interface PayNotifyUrlListener {
        void onSucceed();
        void onFailed(int code, String msg);
    }

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    /** The core's own storage on the device. */
    static SharedPreferences prefs() {
        return instance.context.getSharedPreferences("fnsdk", Context.MODE_PRIVATE);
    }

    private void log(String event, Object... values) {
        StringBuilder text = new StringBuilder(event);
        for (Object value : values) {
            text.append(' ').append(value);
        }
        Log.i("SsjjFNLog", text.toString());
    }

    public void logAppOpen(Activity activity) {
        context = activity.getApplicationContext();
        log("appOpen", fnPlatId);
    }

    public void logBeforeLogin() { log("beforeLogin"); }
    public void logLoginFinish(String uid) { log("loginFinish", uid); }
    public void logCreateRole(String roleName, String uid, String serverId) { log("createRole", roleName, uid, serverId); }
    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) { log("selectServer", roleLevel, uid, userName, serverId); }
    public void logRoleLevel(String level, String uid, String serverId) { log("roleLevel", level, uid, serverId); }
    public void sendEvent(Context context, String platId, String event, String value) { log("event", platId, event, value); }

    public String getOrderId(SsjjFNProduct product, String extraInfo, final SsjjFNOrderListener listener) {
        String orderId = orderCount.incrementAndGet() + "_" + fnPlatId;
        log("order", orderId, product.price, extraInfo);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(new Bundle()));
        return orderId;
    }

    public static void execAsyncTask(AsyncTask<String, ?, ?> task, String... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public String getChannel() {
        return fnPlatTag;
    }

    public String getmDid() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("did")) {
            prefs.edit().putString("did", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("did", "");
    }
}
