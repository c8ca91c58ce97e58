/*
 * Connects the game-side login, payment, logging and anti-addiction calls to the YSDK library,
 * with QQ, WeChat and local guest login. Login starts in login(), which either auto-logs in or
 * shows a selection dialog. Results arrive in ysdkUserListener and doLoginNotify, which fill the
 * static mUser and call the game's SsjjFNUserListener; invokeLoginCount and
 * loginCallback2GameCount keep success callbacks from outnumbering login calls. Payment runs pay,
 * then an optional server order, then a beforePay balance query, then either spending the existing
 * balance or a doPayNew recharge, then ysdkNewPayListener, then doPaySucceedNew, which queries the
 * balance and asks the server to deduct it. State lives in instance fields such as _activity,
 * mPayListener, mSsjjFNProduct, mFNSDKOrderId and mLastLostOrder, so each new pay or login
 * overwrites the previous one's state. UI work is posted to the UI thread and server calls run in
 * AsyncTasks.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.FNMsg;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNTempManager;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.UpdateUtil;
import com.lanvelor.fnsdk.core.entity.FNOauthData;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterYYB extends SsjjFNAdapter{
    /**
     * Set while an anti-addiction alert or popup is on screen, so executeInstruction shows at most
     * one at a time; cleared by that notice's button.
     */
    private boolean mAntiAddictExecuteState = false;
    /**
     * Static, so the logged-in YSDK user with its tokens and pf values is kept across adapter
     * instances. doLoginNotify fills it, logout clears it, and the balance query and deduction
     * requests read it.
     */
    private static FNYybUser mUser; 
	/**
	 * Login type codes written into the ext JSON given to the game and into mUser. In server
	 * requests, QQ selects payToken as openkey and any other type selects accessToken.
	 */
	public int LOGINTYPE_QQ=1;
	public int LOGINTYPE_WX=2;
	public int LOGINTYPE_TEMP=3;
	/**
	 * Milliseconds qqLogin waits for a successful login before reporting failure; 30000 is 30
	 * seconds.
	 */
	private int authorityTime = 30000; //授权时间限定
	/**
	 * Set on each delivered normal login to an md5 of game id, platform id, openId and a fixed
	 * suffix, followed by ".0".
	 */
	private String fnYybFile = null;//丢单记录的文件名，登录成功后生成
	private Activity mActivity;
	private SsjjFNUserListener mUserListener;
	private SsjjFNPayListener mPayListener;
	private SsjjFNProduct mSsjjFNProduct;
	/**
	 * Server order id from getOrderId. Its part before the first underscore is used as the order
	 * id, and the full value starts the order's callback_info.
	 */
	private String mFNSDKOrderId = "";
	private String MID = "";
    public boolean isAccessTokenInvalid = false;	
    private View qqLogin,wxLogin; 
	/**
	 * Values of the type parameter sent to the server: query for balance checks, supply to pay
	 * from an existing balance, normal to deduct after a recharge.
	 */
	private static String NOTIFY_TYPE_QUERY = "query";
	private static String NOTIFY_TYPE_SUPPLY = "supply";
	private static String NOTIFY_TYPE_NORMAL = "normal";
	Timer checkLoginTimerQQ = null;
	public enum LoginWay {
		LOGIN_FN,//平台默认
		LOGIN_SPECIAL_QQ,//自带
		LOGIN_SPECIAL_WEIXIN //自带
	}
	/**
	 * Chooses how a 3100 login result logs in again; login() resets it to LOGIN_FN each time.
	 */
	public LoginWay way = LoginWay.LOGIN_FN;
	public int mLoginType = LOGINTYPE_QQ;
	/**
	 * Static current activity. init uses it to detect a second launch, and dialogs, lifecycle
	 * forwarding and server calls use it as their context.
	 */
	private static Activity _activity;

	/**
	 * doLoginNotify compares the two counters and passes a success to the game only while
	 * callbacks are fewer than calls. Example: one login() call followed by two YSDK success
	 * notices gives the game exactly one callback.
	 */
	public volatile int invokeLoginCount = 0; //表示游戏内主动调用了sdk登录接口的次数
	private volatile int loginCallback2GameCount = 0;//表示登录成功回调给游戏的次数，不超过登录接口调用的次数
	/**
	 * Copies the YYB-specific game id, platform id and tag into the shared FNConfig; init may
	 * later remap the id and tag.
	 */
	FNAdapterYYB(){
		FNConfig.fn_gameId = FNConfigYYB.fn_gameId;
		FNConfig.fn_platformId = FNConfigYYB.fn_platformId;
		FNConfig.fn_platformTag = FNConfigYYB.fn_platformTag;
	}

	/**
	 * Reports logout and the pay-finish logging function as supported; of these, only the
	 * pay-finish function is handled by invoke.
	 */
	public boolean isSurportFunc(String fn) {
		return isIn(fn,
				SsjjFNTag.FUNC_logout,
				"func_logPayFinish"
		);
	}

	/**
	 * 初始化
	 */
	@Override
	public void init(final Activity activity,final SsjjFNInitListener initListener) {
		// All setup runs on the UI thread. If the static _activity already holds a different
		// activity, the new one only hands its intent to YSDK and finishes itself, so the first
		// activity stays the one used for login and payment.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity = activity;
				if(_activity != null){
					if(!_activity.equals(activity)){
						YSDKApi.onCreate(activity);
						YSDKApi.handleIntent(activity.getIntent());//必须
						activity.finish();
						return;
					}
				}
				_activity = activity;
				// Counters restart so login callback limiting starts fresh for this activity.
				invokeLoginCount = 0;
				loginCallback2GameCount = 0;
				FNMsg.MSG_BIND_WHEN_PAY = "您当前为游客账号，为防止账号丢失，请先绑定微信/QQ再充值";
				FNMsg.MSG_BIND_DELAY = "您当前为游客账号，为防止账号丢失，请先绑定微信/QQ，绑定后更有等级大礼等您拿";
				FNMsg.MSG_OAUTH_HAS_BIND = "您的微信/QQ号已经绑定过其他游客帐号，请登录别的微信/QQ号绑定";
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				// Tags with these prefixes are mapped to a fixed platform id and a short tag;
				// other tags keep the constructor values. For example tag yyb2_abc becomes id 166
				// with tag yyb2.
				if(FNConfig.fn_platformTag.startsWith("yyb_")){//官方渠道
					FNConfig.fn_platformId = "154";
					FNConfig.fn_platformTag = "yyb";
				}else if(FNConfig.fn_platformTag.startsWith("yyb2_")){//官方渠道
					FNConfig.fn_platformId = "166";
					FNConfig.fn_platformTag = "yyb2";
				}else if(FNConfig.fn_platformTag.startsWith("yyb3_")){//官方渠道
					FNConfig.fn_platformId = "202";
					FNConfig.fn_platformTag = "yyb3";
				}
				LogUtil.i("==YSDK初始化==");
				//注册登录回调
				YSDKApi.onCreate(activity);
				YSDKApi.setUserListener(ysdkUserListener);
				YSDKApi.setBuglyListener(ysdkBuglyListener);
				YSDKApi.setAntiAddictListener(ysdkAntiAddictListener);

				UserLoginRet ret = new UserLoginRet();

				// Fills ret with YSDK's stored login record; the result is not read here.
				YSDKApi.getLoginRecord(ret);

				//必须
				YSDKApi.handleIntent(activity.getIntent());		
				
			    // onSucceed is posted back to the UI thread from a separate thread, so it runs as
			    // a later UI task rather than inside this setup block.
			    new Thread(new Runnable() {
					@Override
					public void run() {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(initListener != null)
									initListener.onSucceed();
							}
						});	
					}
				}).start();
			}
		});

		DebugUtils.init(activity);
	}

	@Override
	public boolean invoke(Activity activity, String fn, SsjjFNParams params,SsjjFNListener listener) {
		// Only func_logPayFinish is handled; any other name returns false so the caller can treat
		// it as not handled here.
		boolean isHandle = false;
		if("func_logPayFinish".equals(fn)){//GDT 付费数据回传
			GDTSDK2.getInstance().logPayFinish(activity,params,listener);
			isHandle = true;
		}
		
		return isHandle;
	}


	/**
	 * 登录
	 */
	@Override
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity = activity;
				// Each call starts a fresh attempt: authorization not yet seen, and a 3100 result
				// will reopen the default selection dialog.
				isAuthority = false;
				way = LoginWay.LOGIN_FN;
				invokeLoginCount++;
				LogUtil.i("登录接口调用次数："+invokeLoginCount);
				SsjjFNLogManager.getInstance().logBeforeLogin();

				//access_token失效时直接弹出登录框（或游客自动登录），否则自动登录
				if(isAccessTokenInvalid){
					// A guest whose auto-login check passes skips the dialog entirely.
					if(SsjjFNTempManager.getInstance().checkAuto(activity)){
						LogUtil.i("temp login auto");
						tempLogin(activity,true);
					}else{
						showSelectLoginDialog(activity);
					}
				}else{
					UserApi.getInstance().autoLogin();
				}
			}
		});
	}

	@Override
	public void logout(final Activity activity) {
		// mUser is cleared, so later balance and deduction requests carry no user tokens until the
		// next login.
		YSDKApi.logout();
		mUser = null;
		if(mUserListener != null){
			LogUtil.i("回调onLogout");
			mUserListener.onLogout();
		}
	}

	/**
	 * 设置用户信息监听器
	 */
	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public SsjjFNUserListener getUserListener() {
		return mUserListener;
	}
	private long lastClickPayTime = 0l;
	/**
	 * 充值入口
	 */
	@Override
	public void pay(final Activity activity, SsjjFNProduct productInfo0, final SsjjFNPayListener listener) {
		// Taps within 8000 ms of the previous tap are rejected, and the time is updated even on
		// rejection. Example: taps at 0 s, 5 s and 10 s: the first proceeds, the second is
		// rejected, and the third is rejected too because only 5 s passed since the second.
		long time = lastClickPayTime;
		lastClickPayTime = System.currentTimeMillis();
		if(lastClickPayTime-time<8000){
			Toast.makeText(activity,"充值操作过于频繁，请稍后...",Toast.LENGTH_LONG).show();
			return;
		}
		// A copy is made so the uid can be replaced without changing the caller's product object.
		final SsjjFNProduct productInfo = new SsjjFNProduct();
        // uid becomes the YSDK openId when a user is logged in; see getUidForPay.
        productInfo.uid = getUidForPay(productInfo0.uid);
        productInfo.callbackInfo = productInfo0.callbackInfo;
        productInfo.coinName = productInfo0.coinName;        
        productInfo.gameName = productInfo0.gameName;
        productInfo.level = productInfo0.level;
        productInfo.payWay = productInfo0.payWay;
        productInfo.price = productInfo0.price;
        productInfo.productCount = productInfo0.productCount;
        productInfo.productDesc = productInfo0.productDesc;
        productInfo.productId = productInfo0.productId;
        productInfo.productName = productInfo0.productName;
        productInfo.rate = productInfo0.rate;
        productInfo.roleId = productInfo0.roleId;
        productInfo.roleName = productInfo0.roleName;
        productInfo.serverId = productInfo0.serverId;
        // Remembered for the YSDK role reports.
        mServerId = productInfo0.serverId;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null or empty price fails at once; no other field is checked here.
				if(productInfo.price == null||"".equals(productInfo.price)){
					if(listener != null)
						listener.onFailed("传入金额有误！");
					return ;
				}

				_activity = activity;
				mPayListener = listener;
				mSsjjFNProduct = productInfo;
				// Example: callback abc, server 9, uid u1 give c__abcs__9u__u1, sent inside the
				// extra JSON under key callback.
				final String callbackInfo = "c__"+productInfo.callbackInfo+"s__"+productInfo.serverId+"u__"+productInfo.uid;
				JSONObject json = new JSONObject();
				try {
					json.put("callback",callbackInfo);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String extraInfo = json.toString();
				final long start = System.currentTimeMillis();
				// When the server must create an order first, beforePay waits for getOrderId to
				// complete; otherwise beforePay runs at once with the current mFNSDKOrderId.
				if(FNConfigYYB.isDoPayAfterOrderSuc){//需要服务器生成SDK订单的游戏
					showLoadingDialog(activity, "正在生成订单... ");
					mFNSDKOrderId = SsjjFNLogManager.getInstance().getOrderId(productInfo, extraInfo, new SsjjFNOrderListener() {
						@Override
						public void onException(SsjjFNException e) {
							Log.d("mFNSDKOrderId",e.getMessage());
							// Events carry the order id part before the first underscore.
							sendEvent("order_fail",  mFNSDKOrderId.split("_")[0] + "@" + productInfo.price +"@"+ callbackInfo +"##"+ e.getMessage());
							if(listener != null)
								listener.onFailed("下单失败！\n" + e.getMessage());
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideLoadingDialog();
								}
							});
						}
						@Override
						public void onCompleted(Bundle values) {
							// Logs the time since start in milliseconds, then posts beforePay to
							// the UI thread because it opens dialogs.
							sendEvent("order_succ", mFNSDKOrderId.split("_")[0]+"->"+(System.currentTimeMillis()-start));
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									beforePay(activity, productInfo, callbackInfo);		
								}
							});
						}
					});
				}else{//不需要生成SDK订单的游戏
					beforePay(activity, productInfo, callbackInfo);
				}
			}
		});
	}

	/**
	 * Sends a named event with a value string to the log server under the raw platform id, using
	 * the recorded activity.
	 */
	private void sendEvent(String event, String v) {
		LogUtil.i("send "+ event+" -> " + v);
		SsjjFNLogManager.getInstance().sendEvent(_activity,SsjjFNLogManager.fnPlatId, event, v);
	}

	@Override
	public void setOauthData(Activity activity, String data){
	}

	/**
	 * Requires a non-null order, since its money is read first. Confirms a YSDK recharge in two
	 * server steps: a balance query, then a deduction notice. Each failure path ends in a dialog
	 * or a pay listener callback.
	 */
	private void doPaySucceedNew(final LostOrder order, final int ret, final int state){
		// For this one game id, success is reported without any balance query or deduction.
		if(TextUtils.equals(FNConfig.fn_gameId,"1452242389508580")){
			LogUtil.i("造梦西游充值成功");
			if(mPayListener != null)
				mPayListener.onSucceed();
			return;
		}
		// A zero or empty amount fails, since there is nothing to query or deduct.
		if(TextUtils.equals(order.money,"0") || TextUtils.isEmpty(order.money)){
			if(mPayListener != null)
				mPayListener.onFailed("充值失败，充值金额为0");
			return;
		}
		// Second step: once the balance is confirmed, the server is asked to deduct it, with 2
		// tries 2000 ms apart. A network error offers a retry of the whole flow; any other failure
		// shows a final dialog.
		final QueryBalanceListener queryBalanceListener = new QueryBalanceListener() {

			@Override
			public void onSucceed(final String balance) {
				LogUtil.i("查询余额成功");
				invokePayNotify(order, 2, 2000, NOTIFY_TYPE_NORMAL, new SsjjFNLogManager.PayNotifyUrlListener() {
					@Override
					public void onSucceed() {
						LogUtil.i("扣费成功");
						sendEvent("doPaySucceed", "paySucceed@"+order.orderId+"@"+balance);
						hideLoadingDialog();
						if(mPayListener != null)
							mPayListener.onSucceed();
					}
					@Override
					public void onFailed(int code, String msg) {
						LogUtil.i("扣费失败： "+msg + " "+code);
						sendEvent("doPaySucceed", "payFailed@"+order.orderId+"@"+balance+"@"+msg+"@"+code);
						hideLoadingDialog();
						if(code == STATE_NOTIFY_NET_ERROR){
							showNotifyNetErrorDialog(order, ret, state);
						}else{
							showNotifyFailedDialog(code, msg);
						}
					}
				});
			}

			@Override
			public void onFailed(int code, String msg) {
				LogUtil.i("查询余额失败： "+msg + " "+code);
				sendEvent("doPaySucceed", "queryFailed@"+order.orderId+"@"+msg+"@"+code);
				hideLoadingDialog();
				if(code == STATE_QUERY_NET_ERROR){//网络异常
					showQueryNetErrorDialog(order, ret, state);
				}else{
					showQueryFailedDialog(code, msg);
				}
			}
		};

		// Only a clean success (ret 0 and state 0) queries up to 6 times; every other combination
		// uses 3 tries, all 5000 ms apart. A 6-try query that keeps seeing a low balance waits 5
		// times, 25 seconds in all, before giving up.
		showLoadingDialog(_activity, "正在处理订单 "+order.orderId+"\n请稍候...");
		if(ret == 0){
			if(state == 0){//支付成功
				queryBalance(order, 6, 5000, queryBalanceListener);
			} else if(state == -1){//未知状态，去查询是否成功了
				queryBalance(order, 3, 5000, queryBalanceListener);
			} else{
				queryBalance(order, 3, 5000, queryBalanceListener);
			}
		}else{
			if(state == 0){
				queryBalance(order, 3, 5000, queryBalanceListener);
			} else if(state == -1){//未知状态，去查询是否成功了
				queryBalance(order, 3, 5000, queryBalanceListener);
			} else{
				queryBalance(order, 3, 5000, queryBalanceListener);
			}
		}
	}

	/**
	 * Not cancelable, so the pay listener's failure is fired only from the OK button.
	 */
	private void showQueryFailedDialog(int code, String msg) {
		AlertDialog dialog = UpdateUtil.getAlertDialogBuilder(_activity).create();
		String title = "查询余额失败";
		String message0 = "查询余额失败，您的商品将无法发货。";
		String message1 = "失败信息： "+msg+" "+code;
		String message2 = "如果您确定已付款，可以在游戏中，再次点击上次的商品恢复发货！";
		String message = message0+"\n"+message1+"\n"+message2;
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mPayListener != null)
							mPayListener.onFailed("查询余额失败: "+msg+" "+code);
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Retry runs doPaySucceedNew again with the same order and YSDK result, starting over from the
	 * balance query.
	 */
	private void showQueryNetErrorDialog(final LostOrder order,final int ret,final int state) {
		AlertDialog dialog = UpdateUtil.getAlertDialogBuilder(_activity).create();
		String title = "网络异常";
		String message0 = "您的网络环境异常，无法查询余额，您的商品将无法发货。请在网络环境良好下重试。";
		dialog.setTitle(title);
		dialog.setMessage(message0);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "重试",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doPaySucceedNew(order,ret,state);
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Retrying starts over from the balance query, not from the deduction step.
	 */
	private void showNotifyNetErrorDialog(final LostOrder order,final int ret,final int state) {
		AlertDialog dialog = UpdateUtil.getAlertDialogBuilder(_activity).create();
		String title = "网络异常";
		String message0 = "您的网络环境异常，无法扣除余额，您的商品将无法发货。请在网络环境良好下重试。";
		dialog.setTitle(title);
		dialog.setMessage(message0);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "重试",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doPaySucceedNew(order,ret,state);
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Final failure after the balance was found but the deduction was refused; the pay listener
	 * hears of it only when the player presses OK.
	 */
	private void showNotifyFailedDialog(int code, String msg) {
		AlertDialog dialog = UpdateUtil.getAlertDialogBuilder(_activity).create();
		String title = "发货失败";
		String message0 = "发货失败，您的商品将无法发货。";
		String message1 = "失败信息： "+msg+" "+code;
		String message2 = "如果您确定已付款，可以在游戏中，再次点击上次的商品恢复发货！";
		String message = message0+"\n"+message1+"\n"+message2;
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mPayListener != null)
							mPayListener.onFailed("发货失败: "+msg+" "+code);
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Yes spends the existing balance by sending a supply notice for a newly built order; No falls
	 * back to a normal recharge through doPayNew.
	 */
	private void showBalanceEnoughDialog(final String balance,final Activity activity, final SsjjFNProduct productInfo, final String callbackInfo) {
		AlertDialog dialog = UpdateUtil.getAlertDialogBuilder(_activity).create();
		String title = "温馨提醒";
		String message0 = "您的帐号还有充值余额 "+balance+" 元，可以用于本次购买";
		String message1 = "是否使用充值余额购买呢？";
		String message = message0 + "\n"+ message1;
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Built the same way as in beforePay and doPayNew: the order id is the
						// server id before its first underscore, and callbackInfo is the full
						// server id, then SSJJ, then the game's raw callback info.
						LostOrder order = new LostOrder();
						order.roleId = productInfo.roleId;
						order.money = productInfo.price;
						order.orderId = mFNSDKOrderId.split("_")[0];
						order.serverId = productInfo.serverId;
						order.callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;
						order.time = System.currentTimeMillis();
						order.uid = productInfo.uid;
						showLoadingDialog(activity, "正在使用充值余额购买...");
						// Supply notice with 2 tries, 2000 ms apart; success goes straight to the
						// pay listener without a recharge.
						invokePayNotify(order, 2, 2000, NOTIFY_TYPE_SUPPLY, new SsjjFNLogManager.PayNotifyUrlListener() {
							@Override
							public void onSucceed() {
								hideLoadingDialog();
								sendEvent("beforePay", "payBalanceSucceed@"+mFNSDKOrderId.split("_")[0]+"@"+balance);
								LogUtil.i("使用充值余额购买成功！ "+mFNSDKOrderId.split("_")[0]);
								if(mPayListener != null)
									mPayListener.onSucceed();
							}

							@Override
							public void onFailed(int code, String msg) {
								hideLoadingDialog();
								sendEvent("beforePay","payBalanceFailed@"+mFNSDKOrderId.split("_")[0]+"@"+balance+"@"+msg+"@"+code);
								LogUtil.i("使用充值余额购买失败... "+msg + " "+code);
								if(mPayListener != null)
									mPayListener.onFailed("发货失败2: "+msg+" "+code);
							}
						});
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doPayNew(activity, productInfo, callbackInfo);
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}


	/**
	 * Result codes for balance queries and for deduction notices. They go to different listeners,
	 * so the shared value -2 means query failed in one set and network error in the other.
	 */
	private static int STATE_QUERY_NOT_ENOUGH_BALANCE = 1,STATE_QUERY_ENOUGH_BALANCE = 0,STATE_QUERY_PARAM_ERROR = -1;
	private static int STATE_QUERY_FAILED = -2,STATE_QUERY_PARSEJSON_ERROR = 2,STATE_QUERY_NET_ERROR = 3;
	private static int STATE_NOTIFY_SUCCESS = 1,STATE_NOTIFY_FAILURE = -1,STATE_NOTIFY_NET_ERROR = -2;
	/**
	 * Callback for queryBalanceByUrl: onSucceed gets the balance string when it covers the amount,
	 * and onFailed gets one of the STATE_QUERY codes with a message.
	 */
	interface QueryBalanceListener{
		void onSucceed(String balance);
		void onFailed(int code, String msg);
	}	
	/**
	 * 通知服务器扣费，type区分通知类型
	 */
	private void invokePayNotify(final LostOrder order,int retryCount,int retryPeriod,String type,final SsjjFNLogManager.PayNotifyUrlListener listener){
		// User token fields are added only when a YSDK user is logged in, and order fields only
		// when an order is given; the remaining fields are always sent.
		SsjjFNParameters parameters = new SsjjFNParameters();		
		if(mUser != null){
			parameters.add("openid",mUser.openId);			
            // QQ users send payToken as openkey and WeChat users send accessToken; session_id and
            // session_type follow the same choice.
            parameters.add("openkey",mUser.loginType == LOGINTYPE_QQ?mUser.payToken:mUser.accessToken);
            parameters.add("session_id",mUser.loginType==LOGINTYPE_QQ?"openid":"hy_gameid");
            parameters.add("session_type",mUser.loginType==LOGINTYPE_QQ?"kp_actoken":"wc_actoken");  			
			parameters.add("pay_token","");  	
			parameters.add("pf",mUser.pf);
			parameters.add("pfkey",mUser.pfKey);  	
		}

		if(order != null){
			parameters.add("zoneid","1");
			parameters.add("rmbCount",order.money);
			parameters.add("callback_info",order.callbackInfo);
			parameters.add("orderId",order.orderId);
			parameters.add("serverId",order.serverId);   
			parameters.add("roleId",order.roleId);
			parameters.add("o_uid",order.uid);
		}
		parameters.add("sdkName","YSDK");
		// uid comes from the last product passed to pay, not from the order.
		parameters.add("uid",mSsjjFNProduct==null?"":mSsjjFNProduct.uid);  
		parameters.add("version","2");
		parameters.add("fnpid", FNConfig.fn_platformId);
		parameters.add("fnpidraw", SsjjFNLogManager.fnPlatId);
		parameters.add("env", FNConfigYYB.env);
		parameters.add("type", type);
		String notifyUrl = FNConfigYYB.notifyUrl;
		invokePayNotifyByUrl(_activity, retryCount, retryPeriod, notifyUrl, parameters,listener);
	}

	/**
	 * Sends a deduction notice in the background and reports STATE_NOTIFY_SUCCESS, FAILURE or
	 * NET_ERROR to the listener on the UI thread.
	 */
	public static void invokePayNotifyByUrl(final Context context, final int retryCount, final int retryPeriodMs, final String notifyUrl, final SsjjFNParameters parameters, final SsjjFNLogManager.PayNotifyUrlListener listener){
		/**
		 * 通知CP服务器
		 */
		AsyncTask<String, String, Integer> task = new AsyncTask<String, String, Integer>() {
			String errorMsg = "";
			@Override
			protected Integer doInBackground(String... params) {
				// If openUrl throws, the loop stops at once with NET_ERROR and no retry. A reply
				// whose ret is not 0, or that fails to parse, waits retryPeriodMs and tries again,
				// including after the last try. Example: retryCount 2 with two replies of ret 1
				// ends in FAILURE after two 2000 ms waits.
				int cnt = 0;
				int RETRY_COUNT = retryCount;
				// A zero or negative count still makes one request.
				if(RETRY_COUNT < 1)
					RETRY_COUNT = 1;
				while (cnt < RETRY_COUNT) {
					cnt++;
					LogUtil.i("第 "+cnt+" 次通知服务器扣费");
					String result;
					try {
						result = SsjjFNUtility.openUrl(context, notifyUrl, "GET", parameters);
					} catch (SsjjFNException e) {
						e.printStackTrace();
						errorMsg = e.getMessage();
						return STATE_NOTIFY_NET_ERROR;//network error
					}
					try {
						JSONObject json = new JSONObject(result);
						// A reply without ret keeps -99 and so counts as a failed try.
						int code = -99;
						if(json.has("ret"))
							code = json.getInt("ret");
						if(code == 0){

							return STATE_NOTIFY_SUCCESS;
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (retryPeriodMs > 0) {
						try {
							Thread.sleep(retryPeriodMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				return STATE_NOTIFY_FAILURE;//other error
			}

			@Override
			protected void onPostExecute(Integer state) {
				if(state == STATE_NOTIFY_SUCCESS){
					if(listener != null)
						listener.onSucceed();
				}else{
					if(listener != null)
						listener.onFailed(state, errorMsg);
				}
			}			
		};
		SsjjFNLogManager.execAsyncTask(task, new String[0]);
	}

	/**
	 * Sends the same parameters as invokePayNotify with type query, to notifyUrl with fnsdk
	 * replaced by fnapi.
	 */
	private void queryBalance(final LostOrder order,int retryCount, int retryPeriod, final QueryBalanceListener listener) {
		LogUtil.i("queryBalance retryCount: "+ retryCount +" ,retryPeriod: "+ retryPeriod);
		SsjjFNParameters parameters = new SsjjFNParameters();
		if(mUser != null){
			parameters.add("openid",mUser.openId);
            parameters.add("openkey",mUser.loginType == LOGINTYPE_QQ?mUser.payToken:mUser.accessToken);
            parameters.add("session_id",mUser.loginType == LOGINTYPE_QQ?"openid":"hy_gameid");
            parameters.add("session_type",mUser.loginType == LOGINTYPE_QQ?"kp_actoken":"wc_actoken");
			parameters.add("pay_token","");
			parameters.add("pf",mUser.pf);
			parameters.add("pfkey",mUser.pfKey);
		}

		if(order != null){
			parameters.add("zoneid","1");
			parameters.add("rmbCount",order.money);
			parameters.add("callback_info",order.callbackInfo);
			parameters.add("orderId", order.orderId);
			parameters.add("serverId", order.serverId);
			parameters.add("roleId",order.roleId);
			parameters.add("o_uid", order.uid);
		}

		parameters.add("sdkName","YSDK");   
		parameters.add("uid",mSsjjFNProduct==null?"": mSsjjFNProduct.uid);
		parameters.add("version","2");
		parameters.add("fnpid", FNConfig.fn_platformId);
		parameters.add("fnpidraw", SsjjFNLogManager.fnPlatId);
		parameters.add("env", FNConfigYYB.env);
		parameters.add("type", NOTIFY_TYPE_QUERY);
		String notifyUrl = FNConfigYYB.notifyUrl.replace("fnsdk","fnapi");
		// An amount that fails to parse leaves money at 0, so any non-zero balance then counts as
		// enough.
		float money = 0;
		try{
			money = Float.valueOf(order.money);
		}catch (Exception e){
			e.printStackTrace();
		}
		queryBalanceByUrl(_activity, retryCount, retryPeriod, notifyUrl, money, parameters,listener);
	}

	public static void queryBalanceByUrl(final Context context, final int retryCount, final int retryPeriodMs, final String notifyUrl, final float money, final SsjjFNParameters parameters,final QueryBalanceListener listener){
		/**
		 * 查询余额
		 */
		AsyncTask<String, String, Integer> task = new AsyncTask<String, String, Integer>() {
			private String balance = "";
			private String errorMsg = "";
			@Override
			protected Integer doInBackground(String... params) {
				int cnt = 0;
				int RETRY_COUNT = retryCount;
				// Waits default to 2000 ms when retryPeriodMs is not positive.
				int RETRY_PERIOD = 2000;
				if(retryPeriodMs > 0)
					RETRY_PERIOD = retryPeriodMs;
				if(RETRY_COUNT < 1)
					RETRY_COUNT = 1;

				while (cnt < RETRY_COUNT) {
					cnt++;
					LogUtil.i("第 "+cnt+" 次查询余额");
					try {
						String result = SsjjFNUtility.openUrl(context, notifyUrl, "GET", parameters);
						JSONObject json = new JSONObject(result);
						if(json.has("ret")){
							int code = json.getInt("ret");
							if(code == 0){
								try{
									if(json.has("data")){
										JSONObject data = json.getJSONObject("data");
										if(data.has("balance")){
											Double balanceD = Double.parseDouble(data.getString("balance"));
											// A balance counts only if it is non-zero and at least
											// the amount. Example: balance 6.0 against money 6
											// succeeds; 5.5 does not and is retried until the last
											// try, which returns NOT_ENOUGH_BALANCE.
											if(balanceD != 0 && balanceD >= money){
												balance =  data.getString("balance");
												return STATE_QUERY_ENOUGH_BALANCE;//enough balance
											}
											if(cnt<RETRY_COUNT){
												LogUtil.i("余额不足，继续查询");
												try {
													Thread.sleep(RETRY_PERIOD);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												continue;
											}
											LogUtil.i("余额不足，返回");
											errorMsg = "余额不足";
											return STATE_QUERY_NOT_ENOUGH_BALANCE; //not enough balance
										} else {
											errorMsg = "没有余额返回";
											return STATE_QUERY_PARSEJSON_ERROR;//parseJson error
										}
									}else{
										errorMsg = "没有data返回";
										return STATE_QUERY_PARSEJSON_ERROR;//parseJson error
									}
								} catch (Exception e) {
									e.printStackTrace();
									errorMsg = "解析数据失败： "+e.getMessage();
									return STATE_QUERY_PARSEJSON_ERROR;//parseJson error
								}
							}else {
								// ret -1 is final. ret -2 is retried like a low balance and ends
								// as STATE_QUERY_FAILED. Any other ret is reported as a parse
								// error.
								if(code == -1){
									errorMsg = "参数错误";
									return STATE_QUERY_PARAM_ERROR; // param error
								}else if(code == -2){
									if(cnt<RETRY_COUNT){
										try {
											Thread.sleep(RETRY_PERIOD);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										continue;
									}
									errorMsg = "余额不足";
									return STATE_QUERY_FAILED;//query failed, not enough balance
								}else{
									errorMsg = "未知code： "+code;
									return STATE_QUERY_PARSEJSON_ERROR;//parseJson error
								}
							}
						}else{
							errorMsg = "没有ret返回";
							return STATE_QUERY_PARSEJSON_ERROR;//parseJson error
						}
					} catch (Exception e) {
						e.printStackTrace();
						errorMsg = "网络异常： "+e.getMessage();
						return STATE_QUERY_NET_ERROR;//network error
					}
				}
				// Reached only if the loop ends without returning; every path inside either
				// returns or continues while cnt is below the count.
				errorMsg = "余额不足";
				return STATE_QUERY_NOT_ENOUGH_BALANCE; //not enough balance
			}

			@Override
			protected void onPostExecute(Integer state) {
				if(state == STATE_QUERY_ENOUGH_BALANCE){//有余额
					if(listener != null)
						listener.onSucceed(balance);
				}else{
					if(listener != null)
						listener.onFailed(state, errorMsg);
				}
			}
		};
		SsjjFNLogManager.execAsyncTask(task, new String[0]);
	}

	/**
	 * @param str -string that must be checked
	 */
	public static boolean isNumeric(String str) {
		// Matches strings made only of ASCII digits; because * allows zero digits, an empty string
		// also returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}   
	
	
	/**
	 * Order handed to the YSDK recharge in doPayNew; the pay callback takes it and clears it.
	 */
	private LostOrder mLastLostOrder = null;
	@Override
	public void showGameCenter(Activity activity) {
	}

	@Override
	public void showUserCenter(Activity activity) {
	}

	/**
	 * Records the uid for later role logs. When enabled in config, runs an activation check; only
	 * if it passes, it sends a start event and makes an activation call on the UI thread, logging
	 * success and failure events.
	 */
	@Override
	public void logLoginFinish(String uid) {
		mUid = uid;
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
		GdtEventHelper.saveFirstLoginTime(mActivity);
		if(FNConfigYYB.isOpenGDTActivate){
			GDTSDK.getInstance().activateVerify(_activity, uid, MID, new GDTSDK.GDTVerifyListener() {
				@Override
				public void onSucceed() {
					Log.i("fnsdk", "fnsdk: gdt activate verify success!");
					_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sendEvent("gdt_act_start", SsjjFNLogManager.getInstance().getChannel()+"#"+FNConfigYYB.gdt_uid+"#"+GDTSDK.getInstance().getData(_activity));
							GDTSDK.getInstance().activate(_activity, new GDTSDK.GDTActivateListener() {
								@Override
								public void onSucceed() {
									sendEvent("gdt_act_succ", SsjjFNLogManager.getInstance().getChannel());
									Log.i("fnsdk", "fnsdk: gdt activate successed ！");
								}

								@Override
								public void onFailed(String msg) {
									sendEvent("gdt_act_fail", SsjjFNLogManager.getInstance().getChannel());
									Log.i("fnsdk", "fnsdk: gdt activate failed, msg:" + msg);
								}
							});
						}
					});
				}

				@Override
				public void onFailed(String msg) {
					Log.i("fnsdk", "fnsdk: gdt activate verify failed ！");
				}
			});
		}
	}

	@Override
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		mServerId = serverId;
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mServerName = serverName;
		// Marks the start of play time for YSDK anti-addiction; exit and modal anti-addiction
		// notices mark its end.
		YSDKApi.setAntiAddictGameStart();
		// A level that is not a number is reported as -1.
		long temp = -1;
		try{
			temp = Long.valueOf(mRoleLevel);
		}catch (Exception e){
		}
		final long finalLevel = temp;
		// Looks up the role's creation time on the server, then reports role info to YSDK in both
		// cases; on failure the creation time is -1.
		RoleHelper.getRoleCreateTime(mActivity, mUid, mServerId, mRoleId, new RoleHelper.RoleInfoListener() {
			@Override
			public void onSucceed(JSONObject userinfo) {
				String roleCTime = userinfo.optString("creation_time","0");
				// Only the first 10 characters are kept, e.g. 1234567890123 becomes 1234567890; a
				// value that then fails to parse is sent as -1.
				if(roleCTime!=null&&roleCTime.length()>10) roleCTime = roleCTime.substring(0,10);
				long createTime = -1;
				try{
					createTime = Long.parseLong(roleCTime);
				}catch (Exception e){}
				YSDKApi.reportGameRoleInfo(mServerId, mServerName,
						mRoleId, mRoleName,
						createTime, finalLevel,
						-1, null);
			}
			@Override
			public void onFailed(String msg) {
				YSDKApi.reportGameRoleInfo(mServerId, mServerName,
						mRoleId, mRoleName,
						-1, finalLevel,
						-1, null);
			}
		});
	}

	
	private ProgressDialog mAutoLoginDialog;
	private Timer checkAutoLoginTimer = null;
	private FNOauthData mFNOauthData = null;
	/**
	 * Set true in doLoginNotify on a successful login; qqLogin's timer reads it from its UI task.
	 */
	private volatile boolean isAuthority;//判断用户是否在开始授权时间内处理授权行为
	/**
	 * Both callbacks act only when ret.ret is 0. The ruleFamily switch takes no action in any
	 * case, so every such notice goes to executeInstruction whatever its family.
	 */
	private AntiAddictListener ysdkAntiAddictListener = new AntiAddictListener() {
		@Override
		public void onTimeLimitNotify(AntiAddictRet ret) {
			if (ret.ret == 0) {
				switch (ret.ruleFamily) {
					case "xg_holiday_tip": {
						//普通弹窗提示
						break;
					}
					case "xg_work_noplay": {
						//工作日睡觉时间段弹窗提示
						break;
					}
					case "xg_alltime_noplaytime": {
						//全时段弹窗提示
						break;
					}
					case "xg_work_tip": {
						//工作日弹窗提示
						break;
					}
					case "xg_holiday_noplay": {
						//节假日睡觉时间段弹窗提示
						break;
					}
					default: {
						break;
					}
				}
				executeInstruction(ret);
			}
		}

		@Override
		public void onLoginLimitNotify(AntiAddictRet ret) {
			if (ret.ret == 0) {
				switch (ret.ruleFamily) {
					case "xg_holiday_tip": {
						//普通弹窗提示
						break;
					}
					case "xg_work_noplay": {
						//工作日睡觉时间段弹窗提示
						break;
					}
					case "xg_alltime_noplaytime": {
						//全时段弹窗提示
						break;
					}
					case "xg_work_tip": {
						//工作日弹窗提示
						break;
					}
					case "xg_holiday_noplay": {
						//节假日睡觉时间段弹窗提示
						break;
					}
					default: {
						break;
					}
				}
				executeInstruction(ret);
			}
		}
	};
	
	/**
	 * Adds a line of text with the local time to crash reports and attaches no extra binary data.
	 */
	private BuglyListener ysdkBuglyListener = new BuglyListener() {
		@Override
		public String OnCrashExtMessageNotify() {
			LogUtil.i("crash notify: " + String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			return "new Upload extra crashing message for bugly on " + time.format(nowTime);
		}
	
		@Override
		public byte[] OnCrashExtDataNotify() {
			return null;
		}
	};
	
	/**
	 * Receives the YSDK recharge result, checks the paid amount against the pending order, and
	 * routes it to confirmation, cancel or failure.
	 */
	private PayListener ysdkNewPayListener = new PayListener() {
	
		@Override
		public void OnPayNotify(PayRet ret) {
			int resultCode = ret.ret;
			int payState = ret.payState;
			int saveNum = ret.realSaveNum;
			int flag = ret.flag;
			String resultMsg = ret.msg;

			LogUtil.i("PayCallBack, resultCode = " + resultCode + " , payState = " + payState + " , flag = " + flag + " , saveNum = " + saveNum);

			// The pending order is taken and cleared first, so a second callback for the same
			// recharge sees no order.
			final LostOrder order = mLastLostOrder;
			mLastLostOrder = null;
			String orderId0 = order == null || TextUtils.isEmpty(order.orderId)?"":order.orderId;
			String roleId0 = order == null || TextUtils.isEmpty(order.roleId)?"":order.roleId;
			String money0 = order == null || TextUtils.isEmpty(order.money)?"": order.money;
			sendEvent("PayCallBack",orderId0+"@"+roleId0+"@"+money0+"@"+resultCode+"@"+payState+"@"+flag+"@"+saveNum);
			if (order != null) {
				// Recomputes the paid amount from saveNum by integer division, e.g. saveNum 60 at
				// rate 10 gives "6". The comparison is textual, so an order price of "6.00" still
				// sends a mismatch event. The order's money is then replaced by the recomputed
				// value.
				int rate = 10;
				if (mSsjjFNProduct != null && mSsjjFNProduct.rate > 0)
					rate = mSsjjFNProduct.rate;
				String money = "" + saveNum/rate;
				LogUtil.i("rate: "+ rate + " ,money: "+ money);
				if(!money.equalsIgnoreCase(order.money)){
					sendEvent("pay_back_money_not_same", order.orderId +"@"+order.money +"->"+ money);
				}else{
					LogUtil.i("pay_back_money_is_same!OK");
				}
				order.money = money;
			}

			// With ret 0, payState picks the outcome. With any other ret, a non-zero saveNum is
			// treated as a possible success and checked through doPaySucceedNew; otherwise flag
			// picks the callback.
			if(ret.ret==0){

				switch (ret.payState){
					case PayRet.PAYSTATE_PAYUNKOWN:

						LogUtil.i("未知状态0，PAYSTATE_PAYUNKOWN");
						// Unknown state with nothing saved is a failure; with a saved amount it is
						// checked against the server.
						if(saveNum == 0){
							if(mPayListener!=null){
								mPayListener.onFailed("充值失败，未支付");
							}
						}else{
							doPaySucceedNew(order,ret.ret,ret.payState);
						}
						break;
					case PayRet.PAYSTATE_PAYSUCC:

						LogUtil.i("支付成功，PayRet.PAYSTATE_PAYSUCC");
						//支付成功,游戏开始计费
						doPaySucceedNew(order,ret.ret,ret.payState);
						break;
					case PayRet.PAYSTATE_PAYCANCEL:

						if(mPayListener!=null){
							LogUtil.i("回调PayListener.onCancel：用户取消支付");
							mPayListener.onCancel();
						}
						break;
					case PayRet.PAYSTATE_PAYERROR:

						if(mPayListener!=null){
							LogUtil.i("回调PayListener.onFailed：" + resultMsg);
							mPayListener.onFailed(resultMsg);
						}
						break;
				}
			}else{

				if(saveNum != 0){
					LogUtil.i("未知状态1，saveNum != 0");
					sendEvent("PayCallBackUnKnown",orderId0+"@"+roleId0+"@"+money0+"@"+resultCode+"@"+payState+"@"+flag+"@"+saveNum);
					doPaySucceedNew(order,ret.ret,ret.payState);
				}else{
					switch (ret.flag){
						case 4001:

							if(mPayListener!=null){
								LogUtil.i("回调PayListener.onCancel：用户取消支付");
								mPayListener.onCancel();
							}
							break;
						case 4002:

							if(mPayListener!=null){
								LogUtil.i("回调PayListener.onFailed：支付参数错误");
								mPayListener.onFailed("支付参数错误");
							}
							break;
						case -1:

							if(mPayListener!=null){
								LogUtil.i("回调PayListener.onFailed：" + resultMsg);
								mPayListener.onFailed(resultMsg);
							}
							break;
						case 3100:

							// Marks the stored token invalid, so the next login() shows the dialog
							// or a guest auto-login, then fails the payment and logs the game out.
							isAccessTokenInvalid = true;
							if(mPayListener!=null){
								LogUtil.i("回调PayListener.onFailed：本地token过期");
								mPayListener.onFailed("本地token过期");
							}
							if(mUserListener!=null){
								LogUtil.i("回调logout");
					            mUserListener.onLogout();
							}
							break;
						default:

							if(mPayListener!=null){
								LogUtil.i("回调PayListener.onFailed：" + resultMsg);
								mPayListener.onFailed(resultMsg);
							}
							break;
					}
				}
			}
		}
	};
	
    //QQ登录检查
    public void qqLogin(){
    	// Starts QQ login and a 30-second timer. If no successful login has set isAuthority by
    	// then, the game gets onLoginFailed; OnLoginNotify cancels the timer on any result.
    	Log.d("TEST", "QQ LOGIN");
    	hideSelectLoginDialog();
        YSDKApi.login(ePlatform.QQ);
    	isAuthority = false;
        cancelLoginTimerQQ();//取消旧定时器
        checkLoginTimerQQ = new Timer();
        checkLoginTimerQQ.schedule(new TimerTask() {
            @Override
            public void run() {
            	// The timer thread posts to the UI thread, where the null check skips the failure
            	// when the timer was already cancelled.
            	_activity.runOnUiThread(new Runnable() {
					public void run() {
		                if(checkLoginTimerQQ != null){
		                    cancelLoginTimerQQ();
		                    if(!isAuthority){//超过授权时间仍未授权，回调登录失败
		                    	Log.d("TEST", "isAuthority = "+isAuthority);
		                        if(mUserListener != null){
		                            LogUtil.i("回调onLoginFailed：授权时间超过限定，请重新授权");
		                            mUserListener.onLoginFailed("授权时间超过限定，请重新授权");
		                        }else{
		                        	Log.e("fnsdk", "mUserListener is null");
		                        }
		                    }
		                }
	            	}
            	});
            }
        }, authorityTime);
    }
    
    /**
     * Cancellation is posted to the UI thread, so it runs as a later UI task rather than at once.
     */
    private void cancelLoginTimerQQ(){
    	_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
        		if(checkLoginTimerQQ != null){
        			checkLoginTimerQQ.cancel();
        			checkLoginTimerQQ = null;
        		}
        	}
    	});
    }
    
    private Timer checkLoginTimerWX = null;
    /**
     * Starts WeChat login without a timeout timer; the result arrives in OnLoginNotify.
     */
    public void weixinLogin(){
    	Log.d("TEST", "WeiXin LOGIN");
    	hideSelectLoginDialog();
        YSDKApi.login(ePlatform.WX);
    }
    
    private void cancelLoginTimerWX(){
		if(checkLoginTimerWX != null){
			checkLoginTimerWX.cancel();
			checkLoginTimerWX = null;
		}
    }

    /**
     * If a guest login exists, records the current login type as its binding. Then saves the
     * normal-login flag, and counts and delivers the success to the game.
     */
    private void doNormalLoginSucceed(SsjjFNUser user){
		if(SsjjFNTempManager.getInstance().hasTempLogin()){
			SsjjFNTempManager.getInstance().setBindLoginType(""+mLoginType);//保存绑定信息
		}
		SsjjFNTempManager.getInstance().checkAndSaveNormalLoginFlag(_activity);

		if (mUserListener != null) {
			// Incremented only when a listener exists, matching the check in doLoginNotify.
			loginCallback2GameCount++;
			LogUtil.i("回调onLoginSucceed,uid="+user.uid+" ,name="+user.name);
			LogUtil.i("回调UserListener.onLoginSucceed次数："+loginCallback2GameCount);
			GDTSDK2.getInstance().logRegisterEvent(mActivity);
			mUserListener.onLoginSucceed(user);
		}
    }
    
    private Dialog mSelectLoginDialog;
    private View btnTemp;
	/**
	 * Inflates a layout by name at run time, the guest variant when the guest button should show.
	 * Cancelling the dialog, for example with back, reports onLoginCancel. The QQ and WeChat
	 * buttons close it and start the matching login.
	 */
	private void showSelectLoginDialog(final Activity activity) {
		YDLog.log(activity,"yyb_open_login_view");
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String layoutName = "fn_login_select2";
		if (SsjjFNTempManager.getInstance().needShowTempLoginButton(activity)) {
			layoutName = "fn_login_select_temp";
		}
		int loginViewId = activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName());
		View loginView = inflater.inflate(loginViewId,null);
		Dialog loginDialog = SsjjFNUtility.getDialog(activity);
		loginDialog.setCancelable(true);
        loginDialog.setContentView(loginView);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnCancelListener(new  DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUserListener != null) {
                	LogUtil.i("回调onLoginCancel：取消登录对话框");
                    mUserListener.onLoginCancel();
                }else{
                	Log.e("fnsdk", "mUserListener is null");
                }
            }
        });
       loginDialog.show();
        mSelectLoginDialog = loginDialog;

        // The QQ and WeChat views are used without a null check, so both layouts must contain
        // them; the guest button and the two corner views are optional.
        qqLogin = loginView.findViewById(activity.getResources().getIdentifier("fn_qq_login", "id", activity.getPackageName()));
        qqLogin.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
				YDLog.log(activity,"yyb_click_qq_login");
				qqLogin();
        	}
         });

        wxLogin = loginView.findViewById(activity.getResources().getIdentifier("fn_weixin_login", "id", activity.getPackageName()));
        wxLogin.setOnClickListener(new View.OnClickListener() {        	
        	@Override
        	public void onClick(View view) {
				YDLog.log(activity,"yyb_click_wechat_login");
				weixinLogin();
        	}
        });
		btnTemp = loginView.findViewById(activity.getResources().getIdentifier("fn_btn_temp_login", "id", activity.getPackageName()));
		if(btnTemp!=null)
		btnTemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempLogin(_activity);
			}
		});
		// Hidden reset gesture: tap the top-left view N times, then long-press the top-right view.
		// N=1 clears the guest flag, N=3 also clears the binding, N=5 also clears the guest
		// account, and any other count removes the long-press action. The count restarts each time
		// the dialog opens and after a reset.
		cntBtnTempLeft = 0;
		View btnTempLeft = loginView.findViewById(activity.getResources().getIdentifier("fn_btn_empty_top_left", "id", activity.getPackageName()));
		if(btnTempLeft!=null){
			final View btnTempRight = loginView.findViewById(activity.getResources().getIdentifier("fn_btn_empty_top_right", "id", activity.getPackageName()));
			btnTempLeft.setOnClickListener(new View.OnClickListener() {

				private void clickEnd(){
					Toast.makeText(_activity,"ok",Toast.LENGTH_SHORT).show();
					btnTempRight.setOnLongClickListener(null);
					cntBtnTempLeft = 0;
				}
				@Override
				public void onClick(View v) {
					cntBtnTempLeft++;
					if(cntBtnTempLeft==1){
						btnTempRight.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								SsjjFNTempManager.getInstance().clearFlag(_activity);
								clickEnd();
								return true;
							}
						});
					}else if(cntBtnTempLeft==3){
						btnTempRight.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								SsjjFNTempManager.getInstance().clearFlag(_activity);
								SsjjFNTempManager.getInstance().clearBind(_activity);
								clickEnd();
								return true;
							}
						});
					}else if(cntBtnTempLeft==5){
						btnTempRight.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								SsjjFNTempManager.getInstance().clearFlag(_activity);
								SsjjFNTempManager.getInstance().clearTemp(_activity);
								clickEnd();
								return true;
							}
						});
					}else{
						btnTempRight.setOnLongClickListener(null);
					}
				}
			});
		}
	}
    
    /**
     * Closes and forgets the selection dialog; safe to call when none is shown.
     */
    private void hideSelectLoginDialog() {
    	if (mSelectLoginDialog != null) {
    		if (mSelectLoginDialog.isShowing()) {
    			mSelectLoginDialog.dismiss();
    		}
    		mSelectLoginDialog = null;
    	}
	}

	private int cntBtnTempLeft = 0;
	private void tempLogin(final Activity activity) {
		tempLogin(activity,false);
	}
	/**
	 * Closes the dialog and asks SsjjFNTempManager for a guest login. On failure the message
	 * appears as a toast and the dialog reopens, so the player stays in the selection flow.
	 */
	private void tempLogin(final Activity activity,boolean isAuto) {
		LogUtil.i("tempLogin");
		hideSelectLoginDialog();
		SsjjFNTempManager.getInstance().tempLogin(activity,isAuto,new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				boolean loginOk = false;
				if(code==0 && data!=null){
					msg+="\ndata为空";
					loginOk = doTempLoginSucc(data);
				}
				if(!loginOk){
					Toast.makeText(activity,""+msg,Toast.LENGTH_SHORT).show();
					showSelectLoginDialog(activity);
				}
			}
		});
	}
	/**
	 * Builds the guest user passed to the game. ext carries a sign that is the md5 of tempUid,
	 * device id, channel and time in seconds, joined in that order. fnpidraw and fntagraw are
	 * added only when init remapped the platform id. Unlike the normal path, this does not raise
	 * loginCallback2GameCount, and it returns true in every case.
	 */
	private boolean doTempLoginSucc(SsjjFNParams data) {
		String tempUid = data.get("temp_uid");
		String tempName = data.get("temp_name");
		// 登录回调给游戏，把必有的内容弄好
		JSONObject json = new JSONObject();
		try {
			String did = SsjjFNLogManager.getInstance().getmDid();
			String channel = SsjjFNLogManager.getInstance().getChannel();
			String time = "" + System.currentTimeMillis() / 1000l;//秒
			json.put("loginType", LOGINTYPE_TEMP);
			json.put("tempUid", tempUid);
			json.put("did", did);
			json.put("channel", channel);
			json.put("time", time);
			json.put("sign", SsjjFNUtility.md5(tempUid+did+channel+time));
			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
			if(!FNConfig.fn_platformId.equals(SsjjFNLogManager.fnPlatId)){
				json.put("fnpidraw", SsjjFNLogManager.fnPlatId);
				json.put("fntagraw", SsjjFNLogManager.fnPlatTag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SsjjFNUser user = new SsjjFNUser();
		user.uid = tempUid;
		user.name = tempName;
		user.ext = json.toString();
		mUid = tempUid;
		mLoginType = LOGINTYPE_TEMP;
		if (mUserListener != null) {
			LogUtil.i("回调onLoginSucceed,uid="+user.uid+" ,name="+user.name+" ,ext="+user.ext);
			GDTSDK2.getInstance().logRegisterEvent(mActivity);
			mUserListener.onLoginSucceed(user);
		}
		return true;
	}

	/**
	 * Uses the YSDK openId when it is non-blank, otherwise a bound guest's rawUid, otherwise the
	 * game's uid unchanged.
	 */
	private String getUidForPay(String uid) {
		if(mUser != null && mUser.openId != null && mUser.openId.trim().length() > 0){
			uid = mUser.openId;
		}else if(mFNOauthData != null && mFNOauthData.isTempUser() && mFNOauthData.hasBind()){
			uid = mFNOauthData.rawUid;
		}
		return uid;
	}

	/**
	 * Replaces any auto-login progress dialog already shown; OnLoginNotify hides it on every login
	 * result.
	 */
	public void showAutoLoginDialog(Activity activity) {
		hideAutoLoginDialog();
		mAutoLoginDialog = new ProgressDialog(activity);
		mAutoLoginDialog.setMessage("自动登录中...");
		mAutoLoginDialog.show();
		mAutoLoginDialog.setCancelable(false);
	}

	private void hideAutoLoginDialog() {
		if (mAutoLoginDialog != null && mAutoLoginDialog.isShowing()) {
			mAutoLoginDialog.dismiss();
		}
		mAutoLoginDialog = null;
	}
    
    
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Before charging, checks once whether the account already holds enough balance for this
	 * price. Enough shows the choice dialog. A network error fails the payment. Any other result,
	 * including a low balance or a parse error, goes on to a normal recharge.
	 */
	private void beforePay(final Activity activity, final SsjjFNProduct productInfo, final String callbackInfo) {
		final QueryBalanceListener queryBalanceListener = new QueryBalanceListener(){

			@Override
			public void onSucceed(final String balance) {
				LogUtil.i("充值前，有足够的余额");
				sendEvent("beforePay", "queryEnoughBalance@"+mFNSDKOrderId.split("_")[0]+"@"+balance);
				hideLoadingDialog();
				showBalanceEnoughDialog(balance, activity, productInfo, callbackInfo);
			}

			@Override
			public void onFailed(int code, String msg) {
				hideLoadingDialog();
				if(code == STATE_QUERY_NET_ERROR){
					sendEvent("beforePay","queryNetError@"+mFNSDKOrderId.split("_")[0]);
					LogUtil.i("充值前，余额查询网路异常");
					if(mPayListener != null)
						mPayListener.onFailed("充值失败，请在网络良好下重试");
				}else{
					sendEvent("beforePay","queryNotEnough@"+mFNSDKOrderId.split("_")[0]+"@"+msg+"@"+code);
					LogUtil.i("充值前，余额不足，开始正常充值");
					doPayNew(activity, productInfo, callbackInfo);
				}
			}
			 
		};

		//构建 LostOrder
		LostOrder order = new LostOrder();
		// The order id is the server order id before its first underscore. callbackInfo is the
		// full server id, then SSJJ, then the game's raw callback info, not the composed
		// c__/s__/u__ string.
		order.roleId = productInfo.roleId;
		order.money = productInfo.price;
		order.orderId = mFNSDKOrderId.split("_")[0];
		order.serverId = productInfo.serverId;
		order.callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;
		order.time = System.currentTimeMillis();
		order.uid = productInfo.uid;

		queryBalance(order,1,1000,queryBalanceListener);
	}
    
	private void doPayNew(Activity activity, SsjjFNProduct productInfo, String callbackInfo) {
		
		//注意：这里应该传入用户的充值所在区服，而不是角色区服。
        String zoneId = "1";
        //是否可以使用游戏币购买道具的开关，true表示可以，false表示不可以
        boolean isCanChange = FNConfigYYB.isCanChange;
        // Game-coin count is price times rate, cut to an int: price "6" at rate 10 gives "60", and
        // price "0.99" gives "9". A price that fails to parse leaves saveValue empty. Rate
        // defaults to 10, the same default the pay callback uses.
        int rate = 10;
        if(productInfo.rate>0)
        	rate=productInfo.rate;
        String saveValue = "";
        try{
	        float money = Float.valueOf(productInfo.price);
	        //这里应该传入想用游戏币（例如Q币）购买道具的数量，而不是法币的数量，如果要用Q币购买3元的道具，传入的数量应该是30而不是3
	        saveValue = (int)(money*rate)+"";
        }catch (Exception e){
        	e.printStackTrace();
        }
        //游戏在调用该接口时需要传入游戏币对应的icon的byte[]，ysdk会将icon在弹框中显示。
        int resId = activity.getResources().getIdentifier("fn_pay_yuanbao", "drawable", activity.getPackageName());
     	Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
     	ByteArrayOutputStream baos=new ByteArrayOutputStream();
     	bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
     	byte[] gameCoinResData =  baos.toByteArray();
        //支付所需的扩展信息
        String ysdkExt = "";
		sendEvent("pay_click",mFNSDKOrderId.split("_")[0]+"@"+productInfo.price+"@"+ callbackInfo);
		LostOrder order = new LostOrder();
		order.roleId = productInfo.roleId;
		order.money = productInfo.price;
		order.orderId = mFNSDKOrderId.split("_")[0];
		order.serverId = productInfo.serverId;
		order.callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;
		order.time = System.currentTimeMillis();
		order.uid = productInfo.uid;
		// Saved before recharge so ysdkNewPayListener can match the result to this order.
		mLastLostOrder = order;
		LogUtil.i("before recharge, orderId: "+ order.orderId+" ,uid: "+order.uid+" ,money: "+order.money);
        YSDKApi.recharge(zoneId, saveValue, isCanChange, gameCoinResData, ysdkExt, 
        		ysdkNewPayListener);
	}

	private void showLoadingDialog(Activity activity,String msg) {
		showLoadingDialog(activity, msg, null);
	}

	/**
	 * Only one loading dialog exists at a time. With a null cancel listener the user cannot
	 * dismiss it; otherwise back cancels it and calls the listener.
	 */
	private void showLoadingDialog(Activity activity,String msg,DialogInterface.OnCancelListener listener) {
		hideLoadingDialog();
		mLoadingDialog = new ProgressDialog(activity);
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
		if(listener == null){
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}else{
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setOnCancelListener(listener);
		}
	}

	private void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}
    
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Lifecycle calls go to YSDK with the recorded _activity, which init, login and pay keep up to
	 * date.
	 */
	@Override
	public void onResume() {
		YSDKApi.onResume(_activity);
		try {
			// startApp runs on every resume; a JSON error is only printed.
			GDTSDK2.getInstance().startApp(_activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		YSDKApi.onStop(_activity);
	}

	@Override
	public void onDestroy() {
		YSDKApi.onDestroy(_activity);
	}

	@Override
	public void onPause() {
		YSDKApi.onPause(_activity);
	}

	@Override
	public void onRestart() {
		YSDKApi.onRestart(_activity);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YSDKApi.handleIntent(intent);// 必须
	}

    /**
     * Shows an anti-addiction notice. Types 1 and 2 use a non-cancelable alert, type 3 a 1000 by
     * 1000 pixel popup that loads ret.url, and other types are ignored. While one notice is shown,
     * further ones are dropped. For modal 1 the button ends play time and logs the game out, but
     * only if a user listener is set. Each shown notice is reported to YSDK with the current time.
     */
    public void executeInstruction(final AntiAddictRet ret) {
        int modal = ret.modal;
        switch (ret.type) {
        case 1:
        case 2:
            if(!mAntiAddictExecuteState){
                mAntiAddictExecuteState = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                builder.setTitle(ret.title);
                builder.setMessage(ret.content);
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (modal == 1) {
                            // 模态窗，需要进行强制下线处理，游戏返回登录界面
                            if(mUserListener != null){
                            	LogUtil.i("onLogout：code:" + ret.flag + ",msg=" + ret.msg);
                                YSDKApi.setAntiAddictGameEnd();
                                mUserListener.onLogout();
                            }
                        }
                        mAntiAddictExecuteState = false;
                    }
                });
                //屏蔽返回键退出
                builder.setCancelable(false);
                builder.show();
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
            break;
        case 3:
        {
            if (!mAntiAddictExecuteState) {
                mAntiAddictExecuteState = true;
                LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                String layoutName = "pop_window_web_layout";
                int loginViewId = _activity.getResources().getIdentifier(layoutName, "layout", _activity.getPackageName());
                View popwindowView = inflater.inflate(loginViewId, null);
                WebView webView = popwindowView.findViewById(_activity.getResources().getIdentifier("pop_window_webview", "id", _activity.getPackageName()));
                Button closeButton = popwindowView.findViewById(_activity.getResources().getIdentifier("pop_window_close", "id", _activity.getPackageName()));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(ret.url);
                final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modal == 1) {
                            if (mUserListener != null) {
                            	LogUtil.i("onLogout：code:" + ret.flag + ",msg=" + ret.msg);
                                // 模态窗，需要进行强制下线处理，游戏返回登录界面
                                YSDKApi.setAntiAddictGameEnd();
                                mUserListener.onLogout();
                            }
                        }
                        popupWindow.dismiss();
                        mAntiAddictExecuteState = false;
                    }
                });
                popupWindow.showAtLocation(popwindowView, Gravity.CENTER,0,0);
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
            break;
        }
        default:
            break;
        }
    }
	
	private UserListener ysdkUserListener = new UserListener() {
		@Override
		public void OnWakeupNotify(WakeupRet ret)
		{
			//flag为0、3302、3303时不处理，其余情况回调logout
			if(ret.flag==0 || ret.flag==3302 || ret.flag==3303) {
				//不处理
			}else if(ret.flag==3301) {
				if (mUserListener != null) {
					LogUtil.i("回调logout");
					mUserListener.onLogout();
				}
			}else {
				if (mUserListener != null) {
					LogUtil.i("回调logout");
		            mUserListener.onLogout();
				}
			}
		}

		// Only the first person in the reply is forwarded, with code 15600 and its profile fields;
		// an empty or missing list sends 15601 with null data. FNSpecialAdapterYYB.fnListener is
		// called without a null check.
		@Override
		public void OnRelationNotify(UserRelationRet relationRet) {

			if(relationRet.persons!=null&&relationRet.persons.size()>0){
				PersonInfo personInfo = relationRet.persons.firstElement();
				SsjjFNParams params = new SsjjFNParams();
				params.add("nickname",personInfo.nickName);
				params.add("openId",personInfo.openId);
				params.add("gender",personInfo.gender);
				params.add("pictureSmall",personInfo.pictureSmall);
				params.add("pictureMiddle",personInfo.pictureMiddle);
				params.add("pictureLarge",personInfo.pictureLarge);
				params.add("province",personInfo.province);
				params.add("city",personInfo.city);
				FNSpecialAdapterYYB.fnListener.onCallback(15600,"查询个人信息成功",params);
			}else{
				FNSpecialAdapterYYB.fnListener.onCallback(15601,"查询个人信息失败", null);
			}

		}

		// Before the game has called login(), results only update isAccessTokenInvalid, which
		// decides whether the next login() auto-logs in. After that, the timers are cancelled and
		// the flag is mapped to a game callback; every non-zero flag marks the token invalid.
		@Override
		public void OnLoginNotify(UserLoginRet ret)
		{
			hideAutoLoginDialog();
			if(invokeLoginCount<=0){
				LogUtil.i("游戏还没有调用的登录接口，这里不做处理");
				LogUtil.i("登录接口调用次数："+invokeLoginCount);
				if(ret.flag==0){
					isAccessTokenInvalid = false;
				}else{
					isAccessTokenInvalid = true;
				}
				return;
			}
			cancelLoginTimerQQ();
			cancelLoginTimerWX(); 
			switch(ret.flag)
	    	{
	    		case 0://登录成功，无需判断是QQ还是微信
					isAccessTokenInvalid = false;
	    			doLoginNotify(ret);
	    			break;
	    	
	    		case 1001://QQ取消授权
	    		case 2002://微信取消授权
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginCancel：用户取消授权，请重试");
	    				mUserListener.onLoginCancel();
	    			}
	    			break;
	    			
	    		case 1002://QQ登录失败
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：code:"+ret.flag+",msg："+ret.msg);
	    				mUserListener.onLoginFailed("QQ登录失败，请重试");
	    			}
	    			break;
	    		case 1003:
					isAccessTokenInvalid = true;
					if(mUserListener != null){
						LogUtil.i("回调onLoginFailed：网络错误");
						mUserListener.onLoginFailed("QQ登录网络异常，请重试");
					}
					break;
	    		case 1004:
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：手机未安装手Q，请安装后重试");
	    				Toast.makeText(_activity,"手机未安装手Q，请安装后重试", Toast.LENGTH_SHORT).show();
	    				mUserListener.onLoginFailed("手机未安装手Q，请安装后重试");
	    			}
	    			break;
	    		case 1005:
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：手机手Q版本太低，请升级后重试");
	    				Toast.makeText(_activity,"手机手Q版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
	    				mUserListener.onLoginFailed("手机手Q版本太低，请升级后重试");
	    			}
	    			break;
	    		case 2000:
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：手机未安装微信，请安装后重试");
	    				Toast.makeText(_activity,"手机未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
	    				mUserListener.onLoginFailed("手机未安装微信，请安装后重试");
	    			}
	    			break;
	    		case 2001:
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：手机微信版本太低，请升级后重试");
	    				Toast.makeText(_activity,"手机微信版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
	    				mUserListener.onLoginFailed("手机微信版本太低，请升级后重试");
	    			}
	    			break;
	    		case 2003:
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：用户拒绝了授权，请重试");
	    				mUserListener.onLoginFailed("用户拒绝了授权，请重试");
	    			}
	    			break;
	    		case 2004:
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：code:"+ret.flag+",msg="+ret.msg);
	    				mUserListener.onLoginFailed("微信登录失败，请重试");
	    			}
	    			break;
	    		case 3100://票据失效，需要重新登录
					isAccessTokenInvalid = true;
					// Logs in again by the chosen way; with LOGIN_FN the selection dialog opens
					// and the game gets no failure callback.
					if(way==LoginWay.LOGIN_FN){
						showSelectLoginDialog(_activity);
					}else if(way==LoginWay.LOGIN_SPECIAL_QQ){
						qqLogin();
					}else if(way==LoginWay.LOGIN_SPECIAL_WEIXIN){
						weixinLogin();
					}
	    			break;
				case 3101:
					isAccessTokenInvalid = true;
					if(mUserListener != null){
    					LogUtil.i("回调onLoginFailed：code:"+ret.flag+",msg="+ret.msg);
    					mUserListener.onLoginFailed("您的账号没有进行实名认证，请实名认证后重试");
    				}
					break;
				case 3103:
					isAccessTokenInvalid = true;
					LogUtil.i(ret.getUserType()+"实名制验证导致登录失败返回:"+ret.getLoginType());
					if(mUserListener != null){
    					LogUtil.i("回调onLoginFailed：code:"+ret.flag+",msg="+ret.msg);
    					mUserListener.onLoginFailed("您的账号没有进行实名认证，请实名认证后重试");
    				}
					break;
	    		default://登录失败
					isAccessTokenInvalid = true;
	    			if(mUserListener != null){
	    				LogUtil.i("回调onLoginFailed：");
	    				mUserListener.onLoginFailed("");
	    			}
	    			break;
	    	}
			
		}
	};
	
	/**
	 * Copies the YSDK login into mUser and builds the ext JSON sent with the game user; the user's
	 * uid is the openId and the name is empty.
	 */
	private void doLoginNotify(UserLoginRet ret){
		if(ret.ret!=0){
			if(mUserListener != null){
				LogUtil.i("回调onLoginFailed：UserLogin error!!!");
				mUserListener.onLoginFailed("UserLogin error!!!");
			}
			return;
		}

		isAuthority = true;
		isAccessTokenInvalid = false;
		// Refills ret from YSDK's stored login record before the tokens are read.
		YSDKApi.getLoginRecord(ret);

		if(mUser==null){
			mUser = new FNYybUser();
		}
		// platform 1 maps to QQ; any other value maps to WeChat.
		mUser.loginType = ret.platform==1?LOGINTYPE_QQ:LOGINTYPE_WX;
		mUser.openId = ret.open_id;
		mUser.pf = ret.pf;
		mUser.pfKey = ret.pf_key;
		mUser.accessToken = ret.getAccessToken();
		mUser.payToken = ret.getPayToken();
		mUser.refreshToken = ret.getRefreshToken();
		// 登录回调给游戏，把必有的内容弄好
		JSONObject json = new JSONObject();
		try {
			json.put("sdkName", "YSDK");
			json.put("loginType", mUser.loginType);
			json.put("openId", mUser.openId);
			json.put("pf", mUser.pf);
			json.put("pfKey", mUser.pfKey);
			json.put("accessToken", mUser.accessToken);
			json.put("payToken", mUser.payToken);
			json.put("refreshToken", mUser.refreshToken);
			json.put("mid",MID);
			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
			if(!FNConfig.fn_platformId.equals(SsjjFNLogManager.fnPlatId)){
				json.put("fnpidraw", SsjjFNLogManager.fnPlatId);
				json.put("fntagraw", SsjjFNLogManager.fnPlatTag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SsjjFNUser user = new SsjjFNUser();
		user.uid = mUser.openId;// 登录回调给游戏的唯一标识
		user.name = "";
		user.ext = json.toString();
		mUid = mUser.openId;
		mLoginType = mUser.loginType;

		// Drops the callback when the game already has as many successes as login calls, e.g. a
		// second success notice after one login(). mUser, mUid and mLoginType are updated before
		// this check either way.
		if(loginCallback2GameCount>=invokeLoginCount){
			LogUtil.i("登录回调给游戏的次数>=游戏内调用登录接口的次数");
			LogUtil.i("登录回调给游戏的次数："+loginCallback2GameCount);
			LogUtil.i("登录接口调用次数："+invokeLoginCount);
			return;
		}

		fnYybFile = SsjjFNUtility.md5(FNConfig.fn_gameId+FNConfig.fn_platformId+mUser.openId+"lost") + ".0";
		doNormalLoginSucceed(user);

	}
    
    /**
     * Stores role fields for later YSDK role reports and logs the creation with the current uid.
     */
    @Override
	public void logCreateRole(final String roleId, final String roleName, final String serverId, final String serverName) {
		mServerId = serverId;
		mRoleId = roleId;
		mRoleName = roleName;
		mServerName = serverName;
    	SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
	}

	private String mServerId = "";
	@Override
	public void logSelectServer(final String roleLevel,final String userName,final String serverId) {
		mServerId = serverId;
		mRoleLevel = roleLevel;
    	SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
	}

	@Override
	public void logRoleLevel(final String level,final String serverId) {
		mServerId = serverId;
		mRoleLevel = level;
    	SsjjFNLogManager.getInstance().logRoleLevel(level, mUid, serverId);
    	long temp = -1;
    	try{
    		temp = Long.valueOf(level);
    	}catch (Exception e){
    	}
		final long finalLevel = temp;
		RoleHelper.getRoleCreateTime(mActivity, mUid, mServerId, mRoleId, new RoleHelper.RoleInfoListener() {
			@Override
			public void onSucceed(JSONObject userinfo) {
				String roleCTime = userinfo.optString("creation_time","0");
				if(roleCTime!=null&&roleCTime.length()>10) roleCTime = roleCTime.substring(0,10);
				long createTime = -1;
				try{
					createTime = Long.parseLong(roleCTime);
				}catch (Exception e){}
				YSDKApi.reportGameRoleInfo(mServerId, mServerName,
						mRoleId, mRoleName,
						createTime, finalLevel,
						-1, null);
			}
			@Override
			public void onFailed(String msg) {
				YSDKApi.reportGameRoleInfo(mServerId, mServerName,
						mRoleId, mRoleName,
						-1, finalLevel,
						-1, null);
			}
		});
	}
	private String mRoleId = "",mRoleName = "",mRoleLevel = "1";
	private String mUid;
	private String mServerName = "";

	/**
	 * Ends anti-addiction play time and confirms exit only when a listener is given; with null
	 * nothing happens.
	 */
	@Override
	public void exit(SsjjFNExitListener listener) {
		if(listener != null){
			YSDKApi.setAntiAddictGameEnd();
			listener.onCompleted();
		}
	}
	
}
