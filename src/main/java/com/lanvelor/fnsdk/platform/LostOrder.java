package com.lanvelor.fnsdk.platform;

/** An order that is paid for and not yet delivered. */
public class LostOrder {
    public String orderId;
    public String uid;
    public String roleId;
    public String serverId;
    public String money;
    public String callbackInfo;
    public long time;
}
