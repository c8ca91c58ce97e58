/*
 * Checks the photo flow that InvokePhoto starts in WebViewActivity. It covers the camera or
 * gallery intent, the crop intent through the app's FileProvider, and the Base64 JPEG sent to the
 * game as ShowPhoto. receiveResult feeds back each started activity's result, and the test writes
 * the cropped file itself.
 */
package com.fn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.fenlebex.androidfun.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoTest extends ShellTest {

    WebViewActivity invokePhoto(String type) {
        // The activity is built from the intent InvokePhoto started, so its results can be driven.
        activity.InvokePhoto(type);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300 by 300 image matches the crop's outputX and decodes as a real bitmap.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void takenPhotoIsCroppedAndSentAsBase64() throws Exception {
        WebViewActivity photo = invokePhoto("takePhoto");
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a FileProvider content uri under its external root, not a file uri.
        assertEquals("content://com.mysgame.pet.and.fn.fileprovider/external/temp.jpg", taken.toString());
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(photo).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop reads the same uri the camera wrote to.
        assertEquals(taken, crop.getData());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        writeImage(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The body must decode from Base64 into a bitmap, and the activity then finishes.
        String message = messages().get(0);
        assertTrue(message.startsWith("SDKMgr.ShowPhoto: "));
        byte[] image = Base64.decode(message.substring("SDKMgr.ShowPhoto: ".length()), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.length));
        assertTrue(photo.isFinishing());
    }

    @Test
    public void galleryPhotoIsCroppedThroughTheFileProviderAndACancelledCropStays() throws Exception {
        // Mounted storage lets the picked file resolve under the provider's external root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebViewActivity photo = invokePhoto("pick");
        Intent gallery = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        // The gallery's file uri must reach the crop as a content uri, with read permission.
        shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(photo).getNextStartedActivity();
        assertEquals("content://com.mysgame.pet.and.fn.fileprovider/external/picked.jpg", crop.getDataString());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A cancelled crop sends nothing and leaves the activity open.
        shadowOf(photo).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertTrue(messages().isEmpty());
        assertFalse(photo.isFinishing());
    }
}
