/*
 * Gives a role's creation time in milliseconds from the fn_role preferences. The first request for
 * a role saves the current time, so every later call returns that same value.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleHelper {
    public interface RoleInfoListener {
        void onSucceed(JSONObject userinfo);
        void onFailed(String msg);
    }

    /** The creation time of a role in ms, kept on the device the first time it is asked. */
    public static void getRoleCreateTime(Activity activity, String uid, String serverId, String roleId, RoleInfoListener listener) {
        // Both ids are needed for the key; serverId may be empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(roleId)) {
            listener.onFailed("no uid or role id");
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("fn_role", Context.MODE_PRIVATE);
        // For example, uid u1, server 7 and role r1 give the key u1_7_r1.
        String key = uid + "_" + serverId + "_" + roleId;
        if (!prefs.contains(key)) {
            // apply writes to disk later but updates the in-memory values at once, so the read
            // below already sees the new time.
            prefs.edit().putString(key, String.valueOf(System.currentTimeMillis())).apply();
        }
        try {
            listener.onSucceed(new JSONObject().put("creation_time", prefs.getString(key, "")));
        } catch (JSONException e) {
            listener.onFailed(e.getMessage());
        }
    }
}
