package com.fenlebex.androidfun;

import android.content.Context;
import android.content.Intent;

/**
 * Android跟Unity 数据传递中转用的桥梁 Unity通过此类 跳转其他界面
 *
 */
public class Intermediator {

    /**
     * 跳转UI界面
     *
     * @param aContext  上下文
     * @param aIntentId 唯一ID标识
     * @param aData     自己传参用的data
     */
    public static void Jump(Context aContext, int aIntentId, String aData) {
        // Only id 1 is handled and other ids do nothing. aData becomes the "type" extra, so
        // "takePhoto" opens the camera.
        switch (aIntentId) {
            case 1: {
                Intent i = new Intent(aContext, WebViewActivity.class);
                i.putExtra("type", aData);
                aContext.startActivity(i);
            }
            break;
            default:
                break;
        }
    }
}
