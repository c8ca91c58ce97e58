/*
 * Bridges the Unity game and the FN platform SDK: it stores itself in SDKUtils.SDKAPI, starts the
 * SDK on create, forwards Activity lifecycle and state events to the SDK singleton, and turns SDK
 * login, logout and payment results into SDKUtils callbacks. The game drives it through the ISDK
 * methods such as Login, SubmitExtendData, Pay and ExitGame. Login results reach the game only
 * through the user listener installed after initialization succeeds. SubmitExtendData must run
 * before Pay, because Pay reads the static cached user data and returns without it. The static
 * isSsjjSDKInited flag and the isPaying flag let onResume report a payment success for certain
 * platform ids.
 */
package com.fn.game;

import SDK.API.GameUserData;
import SDK.API.ISDK;
import SDK.API.SDKUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.fenlebex.androidfun.Intermediator;
import com.fenlebex.androidfun.PhotoUtil;
import com.mysgame.pet.and.fn.UnityPlayerNativeActivity;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public class MainActivity extends UnityPlayerNativeActivity implements ISDK
{
    boolean isLandscape = false;

    /**
     * Application context, used by getResId to look up resources in this package.
     */
    private Context mContext;
    private TextView infoTv;
    private String productCode = "YOUR_PRODUCT_CODE";
    private String productKey = "YOUR_PRODUCT_KEY";
    /**
     * Static, so the last submitted role data outlives this instance and is shared with Pay; it
     * stays null until SubmitExtendData runs.
     */
    private static GameUserData cacheUserData;

    public void SetUserData(GameUserData userData) {
        cacheUserData = userData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.v("Unity", "OnCreat1");
        super.onCreate(savedInstanceState);

        Log.v("Unity", "OnCreat2");

        // The game-facing handle is stored before SDK init so that SDK callbacks arriving later
        // can reach SDKUtils.
        mContext = this.getApplicationContext();
        SDKUtils.SDKAPI = this;

        // Init is asynchronous; the login listener and update check are only set up inside its
        // success callback.
        InitFNSDK();
    }


    @Override
    protected void onStart() {


        super.onStart();
        // Each lifecycle override calls super first, then forwards the same event to the SDK
        // singleton.
        SsjjFNSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {


        super.onRestart();
        SsjjFNSDK.getInstance().onRestart();

    }

    @Override
    protected void onPause() {


        super.onPause();
        SsjjFNSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        SsjjFNSDK.getInstance().onResume();

        // The platform id is only read once initialization has succeeded.
        if(isSsjjSDKInited) {
            int fnPid = Integer.parseInt(FNInfo.getFNPid());
            // 这些渠道在回到游戏时视为支付成功
            if (fnPid == 5 || fnPid == 26 || fnPid ==1164) {
                // isPaying is set only by Pay for these same ids, so a plain resume without a
                // pending payment reports nothing; clearing it first makes one payment produce at
                // most one success report from this path.
                if(isPaying) {
                    isPaying = false;
                    Log.v("Unity", "订单成功 1 FNPID");
                    // "0" is the same success code that the pay listener's onSucceed sends.
                    SDKUtils.PayCallBack("0", "", "", "");
                    Log.v("Unity", "订单成功 2 FNPID");
                }
            }
        }
    }

    @Override
    protected void onStop() {


        super.onStop();
        SsjjFNSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        SsjjFNSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {


        super.onNewIntent(intent);
        SsjjFNSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These optional hooks are forwarded only when the SDK reports support for them, packing
        // the arguments into SsjjFNParams under fixed key names.
        if(SsjjFNSDK.getInstance().isSurportFunc("onRequestPermissionsResult")) {

            SsjjFNParams params = new SsjjFNParams();
            params.putObj("requestCode", requestCode);
            params.putObj("permissions", permissions);
            params.putObj("grantResults", grantResults);

            SsjjFNSDK.getInstance().invoke(this, "onRequestPermissionsResult", params, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {


        super.onSaveInstanceState(outState);

        if(SsjjFNSDK.getInstance().isSurportFunc("onSaveInstanceState")) {

            SsjjFNParams params = new SsjjFNParams();
            params.putObj("bundle", outState);

            SsjjFNSDK.getInstance().invoke(this, "onSaveInstanceState", params, null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {


        super.onRestoreInstanceState(savedInstanceState);

        if(SsjjFNSDK.getInstance().isSurportFunc("onRestoreInstanceState")) {
            SsjjFNParams params = new SsjjFNParams();
            params.putObj("bundle", savedInstanceState);
            SsjjFNSDK.getInstance().invoke(this, "onRestoreInstanceState", params, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        super.onConfigurationChanged(newConfig);

        if(SsjjFNSDK.getInstance().isSurportFunc("onConfigurationChanged")) {
            SsjjFNParams params = new SsjjFNParams();
            params.putObj("configuration", newConfig);
            SsjjFNSDK.getInstance().invoke(this, "onConfigurationChanged", params, null);
        }
    }


    /**
     * Part of ISDK, but it does nothing; the SDK is started from onCreate through InitFNSDK
     * instead.
     */
    public void InitSDK() {

    }

    /**
     * Static, so the flag stays true across activity recreation once any init has succeeded.
     */
    static boolean isSsjjSDKInited = false;
    public void InitFNSDK() {
        Log.v("Unity", "InitFNSDK");
        SsjjFNSDK.getInstance().init(this, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                isSsjjSDKInited = true;
                // 执行自动更新
                SsjjFNSDK.getInstance().invoke(MainActivity.this, "checkUpdate", null, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String message, SsjjFNParams result) {
                        // Only callback code 8 leads to the exit flow; every other code is just
                        // logged.
                        if (code == 8) {
                            ExitGame();
                        }
                        else {
                            Log.v("Unity", "checkUpdate error code:" + code);
                        }
                }
                });
                SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
                    @Override
                    public void onLoginSucceed(SsjjFNUser user) {
                        // A null user produces no game callback, so the game keeps waiting for a
                        // login result.
                        if (user != null) {
                            Log.v("Unity", "登陆成功 user.uid:"+user.uid);
                            // "0" marks success; the platform id and the ordinal from GetChannel
                            // tell the game which channel the uid belongs to, and the trailing
                            // empty strings fill unused slots.
                            SDKUtils.LoginCallBack(user.uid, "0", user.ext, FNInfo.getFNPid(), String.valueOf(GetChannel()), user.name,"","","");
                        }
                    }

                    @Override
                    public void onLoginFailed(String msg) {
                        Log.v("Unity", "登陆失败");
                        // "1" marks failure, and the SDK message takes the place of the uid.
                        SDKUtils.LoginCallBack(msg, "1");
                    }

                    @Override
                    public void onLoginCancel() {
                        // Cancelling is only logged, and no callback reaches the game.
                        Log.v("Unity", "登陆取消");
                    }

                    @Override
                    public void onSwitchUser(SsjjFNUser user) {
                        Log.v("Unity", "切换用户");
                        // 切换账号
                        if (user != null) {
                            // An account switch goes through RefreshLoginCallBack rather than
                            // LoginCallBack, with the uid, ext and platform id of the new user.
                            SDKUtils.RefreshLoginCallBack(user.uid, "", user.ext,"","",0,FNInfo.getFNPid());
                        }
                    }

                    @Override
                    public void onLogout() {
                        Log.v("Unity", "登出");
                        SDKUtils.LogoutCallBack();
                    }

                    @Override
                    public void onLogoutException(String msg) {
                        // Only logged, so the game gets no logout callback in this case.
                        Log.v("Unity", "登出异常");
                    }
                });

                Log.v("Unity", "初始化成功");
            }

            @Override
            public void onFailed(String msg) {
                Log.v("Unity", "初始化失败");
            }
        });
    }

    public void Login() {
        // The result comes back through the user listener registered in InitFNSDK, not through a
        // return value.
        SsjjFNSDK.getInstance().login(this);
    }

    public void SubmitExtendData(String data) {
        // The parsed data is cached before any logging, so a later Pay call uses these role
        // fields.
        GameUserData userData = GameUserData.GetUserInfo(data);
        SetUserData(userData);
        // Sent for every key value, including keys other than 1, 2 and 3, which trigger nothing
        // else.
        SsjjFNSDK.getInstance().logLoginFinish(userData.uidString);
        Log.v("Unity", "logLoginFinish:"+userData.uidString);
        if(userData.key == 1) {
            //create role
            SsjjFNSDK.getInstance().setOauthData(this, userData.assountToken);
            SsjjFNSDK.getInstance().logSelectServer(userData.roleLevel, userData.userName, String.valueOf(userData.serverid));
            SsjjFNSDK.getInstance().logCreateRole(userData.roleId, userData.roleName, String.valueOf(userData.serverid), userData.serverName);
            SsjjFNSDK.getInstance().logEnterGame(userData.roleId, userData.roleName, userData.roleLevel, String.valueOf(userData.serverid), userData.serverName);
        }
        else if(userData.key == 2){
            //role level up

            SsjjFNSDK.getInstance().logRoleLevel(userData.roleLevel, String.valueOf(userData.serverid));
        }
        else if(userData.key == 3){
            //enter game
            SsjjFNSDK.getInstance().setOauthData(this, userData.assountToken);
            SsjjFNSDK.getInstance().logSelectServer(userData.roleLevel, userData.userName, String.valueOf(userData.serverid));
            SsjjFNSDK.getInstance().logEnterGame(userData.roleId, userData.roleName, userData.roleLevel, String.valueOf(userData.serverid), userData.serverName);
        }
    }

    public void Logout()
    {
        // Without SDK logout support the game is told about the logout at once; with it, the game
        // is told later through the listener's onLogout.
        if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)) {
            SsjjFNSDK.getInstance().logout(this);
        } else {
            SDKUtils.LogoutCallBack();
        }
    }


    boolean isPaying = false;
    public void Pay(String orderId, int money, String productName, String productId, String payType, int productCount) {
        // The platform id is parsed once here and picks the product id, count and rate below.
        final int fnPid = Integer.parseInt(FNInfo.getFNPid());
        // Reset so that a Pay call which returns early or uses another platform id cannot leave an
        // older pending flag for onResume.
        isPaying = false;
        if (cacheUserData == null) {
            // Without submitted user data no order is placed and no pay callback is sent.
            return;
        }
        SsjjFNProduct info = new SsjjFNProduct();

        if(fnPid == 43 || fnPid == 36 || fnPid == 53 || fnPid == 346) {
            // For these platform ids the payType argument is sent as the product id in place of
            // productId.
            info.productId = payType;
        }
        else {
            info.productId = productId;
        }
        Log.v("Unity", "[Pay] info.productId:" + info.productId);

        info.uid = cacheUserData.uidString; // 玩家ID
        Log.v("Unity", "[Pay] info.uid:" + info.uid);
        info.productName = productName; // 商品名
        Log.v("Unity", "[Pay] info.productName:" + info.productName);
        info.productDesc = productName; // 综合描述
        Log.v("Unity", "[Pay] info.productDesc:" + info.productDesc);
        info.price = String.valueOf(money); // 商品单价
        if(fnPid == 166) {
            // With integer division, 600 becomes "2" and 450 becomes "1" for platform 166, which
            // is also given rate 1 below; other ids get the count unchanged, such as "600", with
            // rate 300.
            info.productCount = String.valueOf(productCount/300); // 商品数量
        }
        else {
            info.productCount = String.valueOf(productCount); // 商品数量
        }
        if(fnPid == 166) {
            info.rate = 1; // 元转游戏币比例
        }
        else {
            info.rate = 300; // 元转游戏币比例
        }
        info.coinName = "钻石"; // 游戏币名称
        // The game's order id travels as callbackInfo so the order can be matched to this payment.
        info.callbackInfo = orderId;
        info.serverId = String.valueOf(cacheUserData.serverid);
        info.roleName = cacheUserData.roleName;
        info.roleId = cacheUserData.roleId;
        info.level = cacheUserData.roleLevel;
        if (fnPid == 5 || fnPid == 26 || fnPid ==1164) {
            // Marks a payment that onResume will report as a success when the user returns to the
            // game.
            isPaying = true;
        }
        SsjjFNSDK.getInstance().pay(MainActivity.this, info, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {

                Log.v("Unity", "订单成功 1");
                SDKUtils.PayCallBack("0", "", "", "");
                Log.v("Unity", "订单成功 2");
            }

            @Override
            public void onFailed(String msg) {
                // 支付失败
                Log.v("Unity", "订单失败 "+msg);
                // Platform 156 reports a failure as success code "0"; all other ids send "1" with
                // the SDK message.
                if(Integer.parseInt(FNInfo.getFNPid()) == 156) {
                    SDKUtils.PayCallBack("0", "", "", "");
                }
                else{
                    SDKUtils.PayCallBack("1", "", msg, "");
                }
                Log.v("Unity", "订单失败 2 ");
            }

            @Override
            public void onCancel() {
                // 支付取消
                Log.v("Unity", "订单取消1 ");
                // "2" is the cancel code, alongside "0" for success and "1" for failure.
                SDKUtils.PayCallBack("2", "", "", "");
                Log.v("Unity", "订单取消2 ");
            }
        });
    }

    public void ExitGame()
    {
        // Reached both from the game and from the update check when it returns code 8.
        showExitDialog();
    }

    private void showExitDialog() {
        // Uses the platform's own exit dialog when the SDK supports it, otherwise a local
        // AlertDialog.
        boolean has3rdExitDialog = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
        if(has3rdExitDialog) {
            SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
                @Override
                public void onExit() {
                    // The activity is finished only after the SDK reports that its exit work is
                    // complete.
                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                        @Override
                        public void onCompleted() {
                            finish();
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // 默认退出
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("确定退出吗？");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before the SDK exit starts, so it is not left
                    // showing while the activity finishes.
                    dialog.dismiss();

                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                        @Override
                        public void onCompleted() {
                            finish();
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    public boolean HasQuitUI() {
        // Always reports that this integration supplies its own quit UI through ExitGame.
        return true;
    }

    public int getResId(String name, String defType) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists.
        return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
    }

    public int GetChannel() {
        // The value is the enum position of AND_FN, so reordering PlatformType changes the channel
        // number sent with each login.
        return SDKUtils.PlatformType.AND_FN.ordinal();
    }

    public void SelectServer(int serverId) {
        // Only logged; the server choice reaches the SDK through SubmitExtendData.
        Log.v("Unity", "SelectServer serverId:" + serverId);
    }

    public void SelectRole(int roleId, String roleName) {
        Log.v("Unity", "SelectRole roleId:" + roleId + " roleName:" + roleName);
    }

    // 是否支持隐藏浮动栏（参数未使用）
    private boolean isSupportFloatView(int uiType) {
        return SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_hideFloatBar);
    }

    @Override
    public void InvokePhoto(String data) {
        // Hands the data string straight to Intermediator.Jump together with this activity.
        Intermediator.Jump(this,1,data);
    }

    @Override
    public boolean OneKeyEnterQGroup(String strQGroupKey)
    {
        // Returns whatever PhotoUtil.OpenQQ returns for the given group key.
        return PhotoUtil.OpenQQ(strQGroupKey,this);

    }

}
