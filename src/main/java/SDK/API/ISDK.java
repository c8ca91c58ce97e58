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
	
	void Pay(String productId, int price, String order_id, String roleId, String roleName, int level);
	
	void SubmitExtendData(String data);
	
	void InvokePhoto(String photoId);
	
	boolean HasQuitUI();
	
	boolean OneKeyEnterQGroup(String qqKey);
}
