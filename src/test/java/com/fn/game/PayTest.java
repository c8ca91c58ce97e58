/*
 * Drives MainActivity.Pay through the FN SDK, the YSDK recharge and the local pay server. It
 * checks what Unity hears through PayCallback and what the YSDK and SsjjFNLog logs record.
 * YSDKApi.paid decides whether a recharge succeeds, and server.credit sets the balance the SDK
 * queries before and after paying. Unless a test checks the earlier steps, it first logs in with
 * QQ and submits role data.
 */
package com.fn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNTempManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigYYB;
import com.mysgame.pet.and.fn.R;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

public class PayTest extends ShellTest {
    /**
     * Status comes first, 2 for cancelled and 0 for paid, followed by three empty fields.
     */
    static final String CANCELLED = "SDKMgr.PayCallback: 2|T_T||T_T||T_T|";
    static final String PAID = "SDKMgr.PayCallback: 0|T_T||T_T||T_T|";

    /** Logs in with QQ and enters a role, as the game does before paying; returns the open id. */
    String readyToPay() throws Exception {
        String openId = loginWithQQ();
        activity.SubmitExtendData(roleData(openId, 3, 10));
        return openId;
    }

    static AlertDialog dialogTitled(String title) throws InterruptedException {
        // Dialogs appear from async work, so the looper runs until the latest dialog has the
        // wanted title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void pay() {
        // The expected recharge for this price of 6 is 1800, that is 6 × 300.
        activity.Pay("order-1", 6, "60 diamonds", "p60", "", 1);
    }

    @Test
    public void unpaidRechargeIsCancelled() throws Exception {
        readyToPay();
        pay();
        // An unpaid recharge is reported to the game as cancelled, after the SDK has logged that
        // the balance was too low.
        waitFor(() -> messages().contains(CANCELLED));
        assertTrue(logs("YSDK").contains("recharge 1 1800 paid=false"));
        assertTrue(logs("SsjjFNLog").stream().anyMatch(line -> line.contains("beforePay queryNotEnough@")));
    }

    @Test
    public void paidRechargeIsQueriedAndNotified() throws Exception {
        String openId = readyToPay();
        YSDKApi.paid = true;
        pay();
        waitFor(() -> logs("YSDK").contains("recharge 1 1800 paid=true"));
        // The game hears paid only after the server has credited the 6.
        server.credit(openId, 6);
        waitFor(() -> messages().contains(PAID));
    }

    @Test
    public void notifyShortOfBalanceShowsTheFailureDialog() throws Exception {
        String openId = readyToPay();
        YSDKApi.paid = true;
        // Completed tasks in AsyncTask's shared pool show when the balance queries have answered.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long queries = pool.getCompletedTaskCount();
        pay();
        waitFor(() -> logs("YSDK").contains("recharge 1 1800 paid=true"));
        server.credit(openId, 6);
        waitFor(() -> logs("fnsdk").contains("支付成功，PayRet.PAYSTATE_PAYSUCC"));
        while (pool.getCompletedTaskCount() < queries + 2) {
            Thread.sleep(10); // the balance query after the recharge answers enough
        }
        server.credit(openId, -6); // and the balance is spent elsewhere before the notify
        // The notify then finds the balance short, and confirming the dialog sends status 1 with
        // the failure text and -1.
        AlertDialog failed = dialogTitled("发货失败");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("SDKMgr.PayCallback: 1|T_T||T_T|发货失败:  -1|T_T|", messages().get(messages().size() - 1));
    }

    @Test
    public void enoughBalanceIsOfferedAndPaysFromIt() throws Exception {
        String openId = readyToPay();
        // A balance of 10 covers the price of 6, so the SDK offers to pay from it and shows the
        // balance. Accepting pays with no recharge.
        server.credit(openId, 10);
        pay();
        AlertDialog offer = dialogTitled("温馨提醒");
        assertTrue(shadowOf(offer).getMessage().toString().contains("10"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> messages().contains(PAID));
        assertTrue(logs("YSDK").stream().noneMatch(line -> line.startsWith("recharge")));
    }

    @Test
    public void withoutServerOrdersThePayStillReachesTheRecharge() throws Exception {
        readyToPay();
        FNConfigYYB.isDoPayAfterOrderSuc = false;
        pay();
        waitFor(() -> messages().contains(CANCELLED));
        assertTrue(logs("YSDK").contains("recharge 1 1800 paid=false"));
    }

    @Test
    public void aGuestAfterAQQLogoutPaysOnItsOwnAccount() throws Exception {
        String qqOpenId = loginWithQQ();
        server.credit(qqOpenId, 10);
        activity.Logout();
        SsjjFNTempManager.getInstance().clearFlag(activity); // the core offers the guest button again
        activity.Login();
        idle();
        latestDialog().findViewById(R.id.fn_btn_temp_login).performClick();
        idle();
        // The guest's uid is the second |T_T| field of its login message. Despite the QQ account's
        // balance of 10, its pay still falls short.
        activity.SubmitExtendData(roleData(messages().get(messages().size() - 1).split("\\|T_T\\|")[1], 3, 10));
        pay();
        waitFor(() -> messages().contains(CANCELLED));
        assertTrue(logs("SsjjFNLog").stream().anyMatch(line -> line.contains("beforePay queryNotEnough@")));
    }

    @Test
    public void aFractionalPriceIsQueriedAndRechargedInFull() throws Exception {
        String openId = readyToPay();
        // A balance of 1 is short of 1.5, and the recharge must be the full 1.5 × 300 = 450.
        server.credit(openId, 1);
        SsjjFNProduct product = new SsjjFNProduct();
        product.uid = openId;
        product.price = "1.5";
        product.rate = 300;
        // Calls the SDK's pay directly with a hand-built product carrying the fractional price.
        SsjjFNSDK.getInstance().pay(activity, product, null);
        waitFor(() -> logs("YSDK").stream().anyMatch(line -> line.startsWith("recharge")));
        assertEquals("recharge 1 450 paid=false", logs("YSDK").stream().filter(line -> line.startsWith("recharge")).findFirst().get());
    }

    @Test
    public void payServerOutOfReachFails() throws Exception {
        readyToPay();
        // Nothing answers on port 1, so the second message, after the login, must be status 1 with
        // the network-retry text.
        FNConfigYYB.notifyUrl = "http://127.0.0.1:1/fnsdk/ysdk/notify.do";
        pay();
        waitFor(() -> messages().size() == 2);
        assertEquals("SDKMgr.PayCallback: 1|T_T||T_T|充值失败，请在网络良好下重试|T_T|", messages().get(1));
    }

    @Test
    public void payBeforeRoleDataDoesNothing() throws Exception {
        loginWithQQ();
        // Without role data no order is placed, and the game hears only its login message.
        pay();
        idle();
        assertEquals(1, messages().size());
        assertTrue(logs("SsjjFNLog").stream().noneMatch(line -> line.startsWith("order")));
    }

    @Test
    public void aSecondPayWithinEightSecondsOnlyToasts() throws Exception {
        readyToPay();
        pay();
        // The second call only toasts, so exactly one order is logged.
        pay();
        assertEquals("充值操作过于频繁，请稍后...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> messages().contains(CANCELLED));
        assertEquals(1, logs("SsjjFNLog").stream().filter(line -> line.startsWith("order")).count());
    }

    @Test
    public void resumingAfterAPayOnChannel26TellsTheGameItPaid() throws Exception {
        readyToPay();
        // On platform 26, a pause and resume tells the game it paid at once.
        FNConfig.fn_platformId = "26";
        pay();
        controller.pause().resume();
        assertTrue(messages().contains(PAID));
        waitFor(() -> messages().contains(CANCELLED)); // the pay itself still ends unpaid
    }
}
