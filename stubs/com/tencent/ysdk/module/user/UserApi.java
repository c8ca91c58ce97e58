// Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt).
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.api.YSDKApi;

public class UserApi {
    private static final UserApi instance = new UserApi();

    public static UserApi getInstance() {
        return instance;
    }

    public void autoLogin() {
        YSDKApi.autoLogin();
    }
}
