package com.fn.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.FNAdapterYYB;
import com.lanvelor.fnsdk.platform.FNConfigYYB;
import com.mysgame.pet.and.fn.R;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import SDK.API.SDKUtils;
import gameserver.GameServer;

/** Starts MainActivity as the game does, with the pay and login-test server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {
    static GameServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startActivity() throws Exception {
        FNConfigYYB.notifyUrl = "http://127.0.0.1:" + server.port() + "/fnsdk/ysdk/notify.do";
        FNConfigYYB.isDoPayAfterOrderSuc = true;
        SDKUtils.getUserIdUrl = "http://127.0.0.1:" + server.port() + "/GameServer/logintest.do?platformType=%d&accessToken=%s";
        // One SDK, one adapter and one game activity live in a process: start each test as a new process.
        setStatic(SsjjFNSDK.class, "instance", null);
        setStatic(FNAdapterYYB.class, "_activity", null);
        setStatic(FNAdapterYYB.class, "mUser", null);
        setStatic(MainActivity.class, "cacheUserData", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>()); // its roots lie in each test's own storage
        MainActivity.isSsjjSDKInited = false;
        YSDKApi.paid = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks one at a time until the condition holds (the adapter's and stand-ins' work is async). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the game got " + messages());
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the game heard through UnitySendMessage. */
    static List<String> messages() {
        return logs("UnitySendMessage");
    }

    /** The game calls Login() and the player taps QQ on the choose-login dialog; returns the open id. */
    String loginWithQQ() throws InterruptedException {
        int before = messages().size();
        activity.Login();
        idle();
        latestDialog().findViewById(R.id.fn_qq_login).performClick();
        waitFor(() -> messages().size() > before);
        return messages().get(before).split("\\|T_T\\|")[1];
    }

    /** What the game hands SubmitExtendData for role r1 "Hero" on server 7. */
    static String roleData(String uid, int key, int level) {
        return "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"" + level + "\",\"serverid\":7,\"serverName\":\"S7\","
                + "\"roleCTime\":0,\"roleLevelMTime\":0,\"uidString\":\"" + uid + "\",\"key\":" + key + "}";
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
