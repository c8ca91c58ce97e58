// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;

public class UpdateUtil {
    public static AlertDialog.Builder getAlertDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity);
    }
}
