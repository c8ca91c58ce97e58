/*
 * Holds a game character's profile and account identifiers, starting from placeholder defaults set
 * by the constructor. GetUserInfo overwrites those defaults from a JSON string, reading the
 * required keys in a fixed order. The optional "key" and "assountToken" keep their defaults when
 * absent.
 */
package SDK.API;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserData {

    public String uidString;
    public String userName;

    public String roleId;   // 角色Id
    public String roleName;  // 角色名
    public String roleLevel;    // 角色等级
    public int serverid;     // 服务器id
    public String serverName;   // 服务器名
    public int roleCTime;    // 创建时间
    public int roleLevelMTime;   // 等级提升时间
    public int key;
    /**
     * The constructor does not set this, so it stays null unless the JSON carries "assountToken".
     */
    public String assountToken; //Token

    public GameUserData()
    {
        uidString = "";
        userName = "用户";
        roleId = "1000";
        roleName = "1000";
        roleLevel = "1000";
        serverid = 1;
        serverName = "测试";
        roleCTime = -1;
        roleLevelMTime = -1;
        key = 0;
    }

    /**
     * A missing or mistyped required key throws JSONException at that key, and the object is still
     * returned. Fields read before that key keep their parsed values and later ones keep their
     * defaults. For example, if "serverid" is absent, roleId through roleLevel are parsed but
     * serverid stays 1 and roleCTime stays -1.
     */
    public static GameUserData GetUserInfo(String userInfo) {
        GameUserData data = new GameUserData();
        try {
            JSONObject obj = new JSONObject(userInfo);
            if (obj != null) {
                data.roleId = obj.getString("roleId");
                data.roleName = obj.getString("roleName");
                data.roleLevel = obj.getString("roleLevel");
                data.serverid = obj.getInt("serverid");
                data.serverName = obj.getString("serverName");
                data.roleCTime = obj.getInt("roleCTime");
                data.roleLevelMTime = obj.getInt("roleLevelMTime");
                data.uidString = obj.getString("uidString");
                if (obj.has("key")) {
                    data.key = obj.getInt("key");
                }
                if (obj.has("assountToken")) {
                    data.assountToken = obj.getString("assountToken");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
