// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid, callbackInfo, coinName, gameName, level, payWay, price, productCount;
    public String productDesc, productId, productName, roleId, roleName, serverId;
    public int rate;
}
