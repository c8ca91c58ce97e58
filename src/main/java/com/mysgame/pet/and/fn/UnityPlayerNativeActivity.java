/*
 * Creates a UnityPlayer bound to this activity in onCreate and makes it the whole content view.
 * Subclasses reach the player through mUnityPlayer.
 */
package com.mysgame.pet.and.fn;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/** The activity that shows the Unity view. */
public class UnityPlayerNativeActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
