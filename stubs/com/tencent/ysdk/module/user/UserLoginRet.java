// Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret, flag, platform;
    public String msg = "", open_id, pf, pf_key, accessToken, payToken, refreshToken;

    public String getAccessToken() { return accessToken; }
    public String getPayToken() { return payToken; }
    public String getRefreshToken() { return refreshToken; }
    public int getUserType() { return platform; }
    public int getLoginType() { return platform; }
}
