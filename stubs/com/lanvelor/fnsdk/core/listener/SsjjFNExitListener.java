// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
