/*
 * Plain holder for the login type, ids and tokens of the signed-in account.
 */
package com.lanvelor.fnsdk.platform;

/** The YSDK account signed in. */
public class FNYybUser {
    public int loginType;
    public String openId;
    public String pf;
    public String pfKey;
    public String accessToken;
    public String payToken;
    public String refreshToken;
}
