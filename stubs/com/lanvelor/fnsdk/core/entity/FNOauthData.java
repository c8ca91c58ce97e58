// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core.entity;

public class FNOauthData {
    public String rawUid;
    public String bindUid;

    public boolean isTempUser() {
        return rawUid != null && rawUid.startsWith("temp_");
    }

    public boolean hasBind() {
        return bindUid != null;
    }
}
