/*
 * Checks how MainActivity answers the game's calls and YSDK's notices, judging by the log and by
 * what reaches Unity through UnitySendMessage. It covers role data with a creation time kept
 * between calls, exiting, QQ group joining, pay data and other Unity messages. It also covers
 * wakeup notices, anti-addiction dialogs and popups, and relation notices. Each test starts from a
 * fresh activity set up by ShellTest.
 */
package com.fn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;

import com.mysgame.pet.and.fn.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import SDK.API.SDKUtils;

public class GameCallsTest extends ShellTest {
    static final String LOGOUT = "SDKMgr.LogoutCallback: ";

    @Test
    public void roleDataIsLoggedAndReportedWithItsKeptCreationTime() {
        // Key 1 counts as a login and a new role: both SsjjFNLog events appear, along with a YSDK
        // role report.
        activity.SubmitExtendData(roleData("u1", 1, 10));
        List<String> events = logs("SsjjFNLog");
        assertTrue(events.contains("loginFinish u1"));
        assertTrue(events.contains("createRole Hero u1 7"));
        // The report reads server id, server name, role id, role name, creation time and level, so
        // field 5 is the creation time.
        String created = logs("YSDK").stream().filter(l -> l.startsWith("reportGameRoleInfo 7 S7 r1 Hero ")).findFirst().get();
        long creationTime = Long.parseLong(created.split(" ")[5]);
        // The kept time is in milliseconds but the report carries seconds; the delta of 5 allows
        // for the time the test takes.
        assertEquals(System.currentTimeMillis() / 1000, creationTime, 5);
        assertTrue(created.endsWith(" 10"));

        // Key 2 is a level-up, reported with the same creation time as before, which shows the
        // time was read back rather than stored again.
        activity.SubmitExtendData(roleData("u1", 2, 11));
        assertTrue(logs("SsjjFNLog").contains("roleLevel 11 u1 7"));
        assertTrue(logs("YSDK").contains("reportGameRoleInfo 7 S7 r1 Hero " + creationTime + " 11"));

        // Key 0 must add no YSDK report, so the log size is compared before and after.
        int reports = logs("YSDK").size();
        activity.SubmitExtendData(roleData("u1", 0, 11));
        assertEquals(reports, logs("YSDK").size());
    }

    @Test
    public void roleWithoutUidIsReportedWithoutCreationTime() {
        // With an empty uid, RoleHelper cannot give a creation time, and -1 takes its place in the
        // report.
        activity.SubmitExtendData(roleData("", 3, 10));
        assertTrue(logs("YSDK").contains("reportGameRoleInfo 7 S7 r1 Hero -1 10"));
    }

    @Test
    public void exitAsksThenFinishes() {
        activity.ExitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.ExitGame();
        // Confirming ends the anti-addiction session in YSDK before the activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(logs("YSDK").contains("antiAddict game end"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joiningAQQGroupStartsTheJoinPage() {
        // The started intent must match what OpenQQ builds: ACTION_VIEW with the key at the end of
        // the uri.
        assertTrue(activity.OneKeyEnterQGroup("k123"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(intent.getDataString().endsWith("k123"));

        // checkActivities(true) makes starting an unresolvable intent throw, so the same call must
        // now return false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(activity.OneKeyEnterQGroup("k123"));
    }

    @Test
    public void otherGameMessagesReachUnity() {
        SDKUtils.SetPayData("{\"productSubject\":\"gem\",\"createTime\":1700000000,\"payType\":2}");
        assertEquals("gem", SDKUtils.productSubject);
        assertEquals(1700000000L, SDKUtils.createTime);
        assertEquals(2, SDKUtils.payType);
        SDKUtils.ResumeFromPayWithoutCallBack();
        // Arguments reach Unity in the order given, joined by |T_T|. PayCallBackWX's message is
        // named PayCallbackWX.
        SDKUtils.RefreshLoginCallBack("o", "k", "pf", "pk", "a", 9, "t");
        SDKUtils.PayCallBackWX("o", "k", "pf", "pk", "a", "t", "d", 9);
        SDKUtils.ReturnFBInvitableFriendList("f");
        SDKUtils.ReturnFBInviteFriend("i");
        // There is exactly one message per call, in call order; SetPayData sends none.
        assertEquals(List.of("SDKMgr.ResumeFromPayWithoutCallBack: ",
                "SDKMgr.RefreshLoginCallBack: o|T_T|k|T_T|pf|T_T|pk|T_T|a|T_T|9|T_T|t",
                "SDKMgr.PayCallbackWX: o|T_T|k|T_T|pf|T_T|pk|T_T|a|T_T|t|T_T|d|T_T|9",
                "SDKMgr.GetInvitableFriendListCallback: f",
                "SDKMgr.InviteFriendCallback: i"), messages());
    }

    @Test
    public void wakeupNoticesLogOutUnlessHandled() {
        // Flag 3302 sends nothing, while 3301 and an unlisted flag such as 9999 each log out.
        WakeupRet ret = new WakeupRet();
        ret.flag = 3302;
        YSDKApi.userListener.OnWakeupNotify(ret);
        assertTrue(messages().isEmpty());
        ret.flag = 3301;
        YSDKApi.userListener.OnWakeupNotify(ret);
        ret.flag = 9999;
        YSDKApi.userListener.OnWakeupNotify(ret);
        assertEquals(List.of(LOGOUT, LOGOUT), messages());
    }

    /**
     * In these tests, type 1 is shown as a dialog and type 3 as a web popup. Both use modal 1, and
     * closing the notice must then log out.
     */
    static AntiAddictRet antiAddict(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏";
        ret.content = "休息一下";
        ret.url = "http://127.0.0.1/notice";
        return ret;
    }

    @Test
    public void modalAntiAddictionDialogLogsOut() {
        YSDKApi.antiAddictListener.onTimeLimitNotify(antiAddict(1, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("休息一下", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(LOGOUT), messages());
    }

    @Test
    public void antiAddictionWebNoticeShowsAPopupAndModalCloseLogsOut() {
        // The popup's WebView loads the notice url, and its close button must dismiss the popup
        // and send the logout.
        YSDKApi.antiAddictListener.onLoginLimitNotify(antiAddict(3, 1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("http://127.0.0.1/notice",
                shadowOf((android.webkit.WebView) popup.getContentView().findViewById(R.id.pop_window_webview)).getLastLoadedUrl());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of(LOGOUT), messages());
    }

    @Test
    public void relationNoticeIsHandedToTheSpecialListener() {
        // A notice with a person reaches FNSpecialAdapterYYB's listener as code 15600, and an
        // empty one as 15601; both are logged under fnsdk.
        UserRelationRet ret = new UserRelationRet();
        PersonInfo person = new PersonInfo();
        person.nickName = "n";
        ret.persons.add(person);
        YSDKApi.userListener.OnRelationNotify(ret);
        YSDKApi.userListener.OnRelationNotify(new UserRelationRet());
        assertTrue(logs("fnsdk").contains("special callback 15600 查询个人信息成功"));
        assertTrue(logs("fnsdk").contains("special callback 15601 查询个人信息失败"));
    }
}
