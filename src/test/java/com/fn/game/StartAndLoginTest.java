/*
 * Robolectric tests that start the game shell and drive its sign-in flow through MainActivity.
 * Each test uses the started activity and the helpers it inherits from ShellTest. Login() opens a
 * chooser dialog, and a click on it or cancelling it leads to messages sent to the game. idle() or
 * waitFor() is called after each action, before the messages are read. A login message is a prefix
 * followed by fields joined by |T_T|, with a JSON object in the third field. Sign-in records kept
 * between calls within a test decide whether Login() shows the chooser or signs in again without
 * it.
 */
package com.fn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.mysgame.pet.and.fn.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import SDK.API.SDKUtils;

public class StartAndLoginTest extends ShellTest {

    @Test
    public void startShowsUnityAndInitsFNSDKThroughTheYybAdapter() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(MainActivity.isSsjjSDKInited);
        assertTrue(logs("Unity").contains("初始化成功"));
        // SsjjFNSDK keeps its adapter in a private field with no getter, so reflection reads it to
        // check that a user listener was set on the adapter during start.
        java.lang.reflect.Field adapter = SsjjFNSDK.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        assertTrue(((SsjjFNAdapter) adapter.get(SsjjFNSDK.getInstance())).getUserListener() != null);
        assertEquals(activity, SDKUtils.SDKAPI);
    }

    @Test
    public void aSecondGameActivityIsFinished() {
        // Building and setting up a second MainActivity must leave that one finishing while the
        // first keeps running, so only one game activity stays alive.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void channelIsAndFnAndThereIsAQuitUi() {
        assertEquals(22, activity.GetChannel());
        assertTrue(activity.HasQuitUI());
    }

    @Test
    public void loginWithQQThenAutoLoginFromTheKeptRecord() throws Exception {
        String openId = loginWithQQ();
        String first = messages().get(0);
        // Splitting with limit -1 keeps trailing empty fields, so the count of 9 below includes
        // them; without the limit, empty fields at the end would be dropped and the length would
        // shrink.
        String[] fields = first.substring("SDKMgr.LoginCallBack: ".length()).split("\\|T_T\\|", -1);
        assertEquals("0", fields[0]);
        JSONObject ext = new JSONObject(fields[2]);
        assertEquals(1, ext.getInt("loginType"));
        assertEquals(openId, ext.getString("openId"));
        assertEquals("YSDK", ext.getString("sdkName"));
        // Field 4 carries the same channel 22 that GetChannel() returns in
        // channelIsAndFnAndThereIsAQuitUi.
        assertEquals("154", fields[3]);
        assertEquals("22", fields[4]);
        assertEquals(9, fields.length);

        Dialog chooser = latestDialog();
        activity.Login();
        idle();
        // The latest dialog is still the earlier chooser, so no new one opened, and the second
        // message equals the first, so the kept QQ record signed in again on its own.
        assertEquals(chooser, latestDialog());
        assertEquals(2, messages().size());
        assertEquals(first, messages().get(1));
    }

    @Test
    public void cancellingTheChooserSendsNothing() {
        activity.Login();
        idle();
        latestDialog().cancel();
        idle();
        assertFalse(latestDialog().isShowing());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void afterANormalLoginTheChooserHasNoGuestButtonAndWeChatLogsInAsType2() throws Exception {
        loginWithQQ();
        activity.Logout();
        activity.Login();
        idle();
        // The earlier QQ login left a normal-login record, so the chooser now has no guest button.
        assertNull(latestDialog().findViewById(R.id.fn_btn_temp_login));
        latestDialog().findViewById(R.id.fn_weixin_login).performClick();
        // The list then holds three messages: the QQ login, the logout callback and the WeChat
        // login, so index 2 is the WeChat one.
        waitFor(() -> messages().size() == 3);
        String ext = messages().get(2).split("\\|T_T\\|")[2];
        assertEquals(2, new JSONObject(ext).getInt("loginType"));
    }

    @Test
    public void guestLoginIsMadeOnceAndSignedWithMd5() throws Exception {
        activity.Login();
        idle();
        latestDialog().findViewById(R.id.fn_btn_temp_login).performClick();
        idle();
        String[] fields = messages().get(0).split("\\|T_T\\|", -1);
        JSONObject ext = new JSONObject(fields[2]);
        assertEquals(3, ext.getInt("loginType"));
        assertEquals(fields[1], ext.getString("tempUid"));
        // The sign is the md5 of tempUid, did, channel and time, concatenated in that order with
        // no separator.
        assertEquals(SsjjFNUtility.md5(ext.getString("tempUid") + ext.getString("did") + ext.getString("channel") + ext.getString("time")),
                ext.getString("sign"));

        // The token failed before, so the next Login() signs the guest in again without a dialog.
        Dialog chooser = latestDialog();
        activity.Login();
        idle();
        assertEquals(chooser, latestDialog());
        // The second login carries the same guest uid in field 1, so no new guest account was
        // made.
        assertEquals(fields[1], messages().get(1).split("\\|T_T\\|")[1]);
    }

    @Test
    public void logoutDropsTheRecordAndTellsTheGame() throws Exception {
        loginWithQQ();
        Dialog chooser = latestDialog();
        activity.Logout();
        // Logout adds a callback with nothing after its prefix, and this check runs with no idle()
        // before it.
        assertEquals(List.of(messages().get(0), "SDKMgr.LogoutCallback: "), messages());
        activity.Login();
        idle();
        // With the record dropped, Login() cannot sign in again on its own and opens a new chooser
        // instead of the earlier one.
        assertTrue(latestDialog() != chooser && latestDialog().isShowing());
    }
}
