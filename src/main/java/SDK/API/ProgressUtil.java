/*
 * Shows an indeterminate progress dialog over the activity that the user can cancel; a cancel
 * reaches the given listener.
 */
package SDK.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressUtil {
    public static ProgressDialog show(Activity activity, String title, String message, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(activity, title, message, true, true, cancelListener);
    }
}
