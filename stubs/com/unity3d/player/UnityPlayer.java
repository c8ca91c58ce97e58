// Stand-in for the Unity engine (not rebuilt): a plain view, and messages to the game go to the log.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("UnitySendMessage", object + "." + method + ": " + text);
    }
}
