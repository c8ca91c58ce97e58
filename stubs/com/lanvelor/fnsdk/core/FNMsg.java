// Stand-in for the FN SDK core (not served by any registry): texts the core shows.
package com.lanvelor.fnsdk.core;

public class FNMsg {
    public static String MSG_BIND_WHEN_PAY = "";
    public static String MSG_BIND_DELAY = "";
    public static String MSG_OAUTH_HAS_BIND = "";
}
