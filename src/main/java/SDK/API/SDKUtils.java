/*
 * Bridges platform SDK events to Unity and holds shared payment fields. Each callback joins its
 * arguments with "|T_T|" and sends them to the Unity object SDKMgr under a fixed method name, so
 * the receiver must split them in the same order. GetHttpUser shows a progress dialog on the UI
 * thread, cancels any earlier request and runs a GET. It parses the reply with GetRequestUserData
 * and passes the result to a listener. SetPayData updates the static pay fields from JSON.
 */
package SDK.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
	
	public enum PlatformType {
		Facebook,
		Googleplay,
		PC,
		AND_360,
		AND_UC,
		AND_Oppo,
		AND_vivo,
		AND_BaiDu,
		AND_HuaWei,
		AND_MI,
		AND_YingYongBao,
		AND_JINLI,
		AND_YIJIE,
		AND_Lenovo,
		AND_Coolpad,
		AND_Meizu,
		AND_LengJing,
		AND_WXEntry,
		AND_IDPlay,
		AND_Test,
		AND_Test1,
		AND_Quick,
		AND_FN;
	}
	/**
	 * Starts null, and nothing in this class assigns it.
	 */
	public static ISDK SDKAPI = null;
	
    /**
     * The ErrorCode that GetRequestUserData returns when the reply can't be parsed or has no
     * usable code.
     */
    public static String errorCodeString = "10000";
    /**
     * Template with %d for the platform type and %s for the access token, filled through
     * String.format.
     */
    public static String getUserIdUrl = "https://203.0.113.10:8800/GameServer/logintest.do?platformType=%d&accessToken=%s";
	private static String SDKMgr = "SDKMgr";
	private static String LoginCallBackStr = "LoginCallBack";
	private static String PayCallbackStr = "PayCallback";
	private static String LogoutCallbackstr = "LogoutCallback";
	private static String RefreshLoginCallBackstr = "RefreshLoginCallBack";
	/**
	 * Separates the fields of every Unity message. Null arguments are joined as the text "null",
	 * and a value containing this separator would shift the fields the receiver splits out.
	 */
	private static String splitStr = "|T_T|";
	private static String GetInvitableFriendListCallbackStr = "GetInvitableFriendListCallback";
	private static String InviteFriendCallbackStr = "InviteFriendCallback";
	private static String ResumeFromPayWithoutCallBackStr = "ResumeFromPayWithoutCallBack";
	
	/**
	 * Holds at most one running request. It is replaced on each GetHttpUser call and cleared when
	 * that request responds or is cancelled.
	 */
	private static SdkHttpTask sSdkHttpTask = null;
	
	public interface GetUserListener {
		void Finish(RequestUserData data);
	}
	
	// The flag is sent first, followed by the uid
	public static void LoginCallBack(String uid, String flag, String tokenId, String ssoid, String channelId)
	{
		// With flag "1", uid "42", tokenId "t", ssoid "s" and channelId "c", the payload is
		// "1|T_T|42|T_T|t|T_T|s|T_T|c".
		UnityPlayer.UnitySendMessage(SDKMgr,LoginCallBackStr,flag+splitStr+uid+splitStr+tokenId+splitStr+ssoid+splitStr+channelId);
	}
	
	/**
	 * All three overloads use the same Unity method, so their payloads differ only in field count:
	 * nine here, five above and two below.
	 */
	public static void LoginCallBack(String uid, String flag, String tokenId, String ssoid, String channelId, String nickName, String sex, String loginTime, String sign)
	{
		UnityPlayer.UnitySendMessage(SDKMgr,LoginCallBackStr,flag+splitStr+uid+splitStr+tokenId+splitStr+ssoid+splitStr+channelId+splitStr+nickName+splitStr+sex+splitStr+loginTime+splitStr+sign);
	}
	
	public static void LoginCallBack(String uid, String flag)
	{
		UnityPlayer.UnitySendMessage(SDKMgr,LoginCallBackStr,flag+splitStr+uid);
	}
	
	public static void LogoutCallBack()
	{
		// UnitySendMessage needs a string argument, so an empty one is sent.
		UnityPlayer.UnitySendMessage(SDKMgr,LogoutCallbackstr, "");
	}
	
	
	public static void RefreshLoginCallBack(String openid, String openkey, String pf, String pfkey, String accountId, int expiretime, String accounttype)
	{
		// expiretime is turned into decimal text by the concatenation.
		UnityPlayer.UnitySendMessage(SDKMgr, RefreshLoginCallBackstr, openid+splitStr+openkey+splitStr+pf+splitStr+pfkey+splitStr+accountId+splitStr+expiretime+splitStr+accounttype);
	}
	
	public static void PayCallBack(String accessToken, String channelOrderId, String channelUserId, String sandbox)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr, accessToken+splitStr+channelOrderId+splitStr+channelUserId+splitStr+sandbox);
	}
	public static void PayCallBackWX(String openid, String openkey, String pf, String pfkey, String accountId, String accounttype,String datachar,int expiretime){
		// The Unity method name is "PayCallbackWX", and expiretime comes last here, unlike in
		// RefreshLoginCallBack.
		UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr+"WX", openid+splitStr+openkey+splitStr+pf+splitStr+pfkey+splitStr+accountId+splitStr+accounttype+splitStr+datachar+splitStr+expiretime);
	}
	public static void GetHttpUser(final Activity activity, final String url, final GetUserListener listener) {
		
		// Runs on the UI thread because this runnable creates the dialog.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The cancel listener is empty, so dismissing the dialog does not stop the
				// request.
				final ProgressDialog progress = ProgressUtil.show(activity,
						"\u7487\u950b\u7730\u9422\u3126\u57db\u93c1\u7248\u5d41\u6d93\ufffd",
						"\u59dd\uff45\u6e6a\u7487\u950b\u7730\u6434\u65c2\u6564\u93c8\u5d85\u59df\u9363\ufffd,\u7487\u98ce\u25e2\u934a\u6b0c\ufffd\ufe39\ufffd\ufffd",
						new DialogInterface.OnCancelListener() {
                	 public void onCancel(DialogInterface dialog) {
                	 }
				});
				
				// Cancels the earlier request before replacing it, so the shared slot always
				// points at the newest task.
				if (sSdkHttpTask != null)
					sSdkHttpTask.cancel(true);
				
				sSdkHttpTask = new SdkHttpTask(activity);
				
				sSdkHttpTask.doGet(new SdkHttpListener() {
					@Override
					public void onResponse(String response) {
						progress.dismiss();
						Log.d("GETUID", "onResponse=" + response + "Url =" + url);
						RequestUserData data = GetRequestUserData(response);
						listener.Finish(data);
						// Cleared after the listener runs, so the next call does not cancel a
						// finished task.
						sSdkHttpTask = null;
					}
					
					@Override
					public void onCancelled() {
						progress.dismiss();
						sSdkHttpTask = null;
					}
				}, url);
			}
		});
	}
	
	/**
	 * Traced cases: {"ret":1,"uid":"77"} gives Uid "77" and ErrorCode "1".
	 * {"ret":0,"errorcode":"5"} gives ErrorCode "5" with Uid null. {"ret":1} without "uid" falls
	 * to the errorcode branch. Bad JSON, or no "errorcode" where one is read, leaves ErrorCode as
	 * "10000".
	 */
	public static RequestUserData GetRequestUserData(String response) {
		RequestUserData data = new RequestUserData();
		data.ErrorCode = errorCodeString;
        try {
			JSONObject obj = new JSONObject(response);
			if (obj.has("ret"))
			{
				if (obj.getInt("ret") == 1 && obj.has("uid"))
				{
					data.Uid = obj.getString("uid");
					data.ErrorCode = "1";
				} else {
					data.ErrorCode = obj.getString("errorcode");
				}
			} else {
				data.ErrorCode = obj.getString("errorcode");
			}
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
        
        return data;
	}
	
    /**
     * An ErrorCode of "1" marks success. GetRequestUserData never fills TokenId.
     */
    public static class RequestUserData {
        public String Uid;
        public String ErrorCode;
        public String TokenId;
    }
	
	public static void ReturnFBInvitableFriendList(String fbname) {
		UnityPlayer.UnitySendMessage(SDKMgr, GetInvitableFriendListCallbackStr, fbname);
	}
	
	public static void ReturnFBInviteFriend(String data) {
		UnityPlayer.UnitySendMessage(SDKMgr, InviteFriendCallbackStr, data);
	}
	
	/**
	 * These are placeholder values until SetPayData overwrites them.
	 */
	public static String productSubject = "xxx";
	public static String productBody = "xxx";
	public static String productUnit= "xxx";
	public static long createTime = 1385452122;
	public static String sign = "xxx";
	public static String signType = "xxx";
	public static int payType = 0;
	
	public static void ResumeFromPayWithoutCallBack() {
		UnityPlayer.UnitySendMessage(SDKMgr, ResumeFromPayWithoutCallBackStr, "");
	}
	
	/**
	 * Only keys present change their fields. Absent keys keep the previous value rather than the
	 * default, so values persist across calls, and {"payType":2} changes only payType. A type
	 * error on one key stops the rest, but keys already applied stay changed.
	 */
	public static void SetPayData(String payData) {
		try {
			JSONObject obj = new JSONObject(payData);
			if (obj.has("productSubject")) {
				productSubject = obj.getString("productSubject");
			}
			
			if (obj.has("productBody")) {
				productBody = obj.getString("productBody");
			}
			if (obj.has("productUnit")) {
				productUnit = obj.getString("productUnit");
			}
			if (obj.has("createTime")) {
				createTime = obj.getLong("createTime");
			}
			if (obj.has("sign")) {
				sign = obj.getString("sign");
			}
			if (obj.has("signType")) {
				signType = obj.getString("signType");
			}
			if (obj.has("payType")) {
				payType = obj.getInt("payType");
			}
			
			// Logs every pay field after each successful parse.
			Log.d("LYX", "productSubject=" + productSubject + "/productBody=" + productBody 
					+ "/productUnit="+ productUnit  + "/createTime=" + createTime + "/sign=" + sign + "/signType=" + signType
					+ "/payType=" + payType
					);	    
		} catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
}
