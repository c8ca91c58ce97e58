// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNConfig;

public class FNInfo {
    public static String getFNPid() {
        return FNConfig.fn_platformId;
    }
}
