// Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt).
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
