// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_logout = "func_logout";
    public static final String FUNC_showPlatformExitDialog = "func_showPlatformExitDialog";
    public static final String FUNC_hideFloatBar = "func_hideFloatBar";
}
