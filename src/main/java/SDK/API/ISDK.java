/*
 * Declares what each platform SDK binding provides: setup, login, logout, exit, payment, extra
 * data, photos and a few platform features.
 */
package SDK.API;

public interface ISDK {

	void InitSDK();
	/**
	 * SDK登录
	 */
	void Login();
	
	/**
	 * SDK登出
	 */
	void Logout();
	
	void ExitGame();
	
	int GetChannel();
	
	void Pay(String orderId, int money, String productName, String productId, String payType, int productCount);
	
	void SubmitExtendData(String data);
	
	void InvokePhoto(String photoId);
	
	boolean HasQuitUI();
	
	boolean OneKeyEnterQGroup(String qqKey);
}
