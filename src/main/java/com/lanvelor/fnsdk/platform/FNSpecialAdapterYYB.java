/*
 * Holds one shared listener for special queries. Its callback only writes the code and the message
 * through LogUtil and ignores the params.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/** Hands the answers of YSDK's special queries on. */
public class FNSpecialAdapterYYB {
    public static SsjjFNListener fnListener = new SsjjFNListener() {
        @Override
        public void onCallback(int code, String msg, SsjjFNParams params) {
            LogUtil.i("special callback " + code + " " + msg);
        }
    };
}
