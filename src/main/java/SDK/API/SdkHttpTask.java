/*
 * Makes one GET through the SDK's openUrl on a background thread and hands the body to a listener
 * on the main thread. doGet has to be the entry point, because it sets the listener that
 * onPostExecute and onCancelled both call. A cancelled task reports onCancelled instead of a
 * response.
 */
package SDK.API;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;

/** GETs a url off the main thread; an answer that can't be had is an empty string. */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
    private final Context mContext;
    private SdkHttpListener mListener;

    public SdkHttpTask(Context context) {
        mContext = context;
    }

    public void doGet(SdkHttpListener listener, String url) {
        mListener = listener;
        // An AsyncTask can be executed only once, so each request needs a new SdkHttpTask.
        execute(url);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return SsjjFNUtility.openUrl(mContext, urls[0], "GET", new SsjjFNParameters());
        } catch (SsjjFNException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected void onCancelled() {
        mListener.onCancelled();
    }
}
