/*
 * Application subclass with no members of its own, so it behaves as Application does.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Application;

public class YsdkApplication extends Application {
}
