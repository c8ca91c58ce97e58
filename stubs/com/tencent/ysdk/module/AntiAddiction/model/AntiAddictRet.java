// Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt).
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret, flag, type, modal;
    public String msg = "", ruleFamily = "", title, content, url;
}
