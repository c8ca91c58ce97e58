/*
 * Receives the outcome of an SdkHttpTask: the response text, or notice that the task was
 * cancelled.
 */
package SDK.API;

public interface SdkHttpListener {
    void onResponse(String response);

    void onCancelled();
}
