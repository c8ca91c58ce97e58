/*
 * Runs one photo pick for Unity. On creation the "type" extra picks the camera or the gallery, and
 * onActivityResult then passes the image to a 1:1 crop. When the crop returns, it reads the
 * cropped file as a bitmap, turns it into a string and sends it to the Unity object "SDKMgr"
 * through "ShowPhoto". The imageUri and cropImageUri fields carry state between the separate
 * result callbacks, so the camera or gallery step must return before the crop step.
 */
package com.fenlebex.androidfun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class WebViewActivity extends Activity {

    ImageView imageView = null;
    private  Context mContext;
    // 调用照相机返回图片文件
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    // 剪切后图像文件
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri imageUri;
    private Uri cropImageUri;

    /**
     * Replaced only when the crop step decodes a bitmap.
     */
    private String imageData = "我是空的";
    /**
     * onCreate prepends the package name, giving "<package>.fileprovider", which must match a
     * FileProvider authority, or getUriForFile throws IllegalArgumentException.
     */
    private String providerUrl = ".fileprovider";

    /* 请求码 */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * The request codes let onActivityResult tell which step (camera, gallery or crop) has
     * returned.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * The crop output size is 300 by 300, with a 1:1 aspect also passed to each crop call.
     */
    private static final int OUTPUT_X = 300;
    private static final int OUTPUT_Y = 300;

    // 请求CODE
    public final static int NONE = 0;
    public final static int PHOTOHRAPH = 1;// 拍照
    public final static int PHOTOZOOM = 2; // 缩放
    public final static int PHOTORESOULT = 3;// 结果

    public final static String IMAGE_UNSPECIFIED = "image/*";
    public final static String FILE_NAME = "image.png";

    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        providerUrl = mContext.getPackageName()+providerUrl;
        // Any value other than "takePhoto" goes to the gallery branch.
        if (getIntent().getStringExtra("type").equals("takePhoto")) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 拍照结果写入此文件，返回后从这里剪切
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
            // As on the gallery path, from API 24 the camera and the crop get a content URI under providerUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, providerUrl, new File(imageUri.getPath()));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera writes into imageUri, which stays in the field so the CODE_CAMERA_REQUEST
            // branch can crop it.
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        }else{
            Log.e("Unity", "Choose CODE_GALLERY_REQUEST");
            PhotoUtil.openPic(this, CODE_GALLERY_REQUEST);
        }
    }
    /**
     * Returns true only when the external storage state is MEDIA_MOUNTED, because the crop output
     * file lives on external storage.
     */
    public static boolean hasSdcard() {
        Log.e("Unity", "hasSdcard Begin");
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        Log.e("Unity", "RequestCode:" + requestCode + " ResultCode: " + resultCode + " Intent:" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step returns here without calling finish, so the activity stays
        // open and nothing is sent.
        if (resultCode != RESULT_OK) return;
        Uri newUri;
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                // Crops the capture at imageUri, which is a file or content URI set in onCreate,
                // into fileCropUri.
                cropImageUri = Uri.fromFile(fileCropUri);
                PhotoUtil.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y,CODE_RESULT_REQUEST);
                break;
            case CODE_GALLERY_REQUEST:
                if (hasSdcard()) {
                    Log.e("Unity", "hasSdcard! fileCropUri:" + fileCropUri);
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Log.e("Unity", "cropImageUri:" + cropImageUri);
                    // PhotoUtil.getPath turns the gallery's URI into a path string, parsed back to
                    // a Uri so that its path can build a File below.
                    newUri = Uri.parse(PhotoUtil.getPath(this, data.getData()));
                    Log.e("Unity", "newUri:" + newUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 这一步是解决版本适配
                        Log.e("Unity", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT + " providerUrl:" + providerUrl);
                        // Wraps the same file as a content URI under providerUrl.
                        newUri = FileProvider.getUriForFile(this, providerUrl, new File(newUri.getPath()));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Log.e("Unity", "Build.VERSION.SDK_INT newUri:" + newUri);
                    }
                    PhotoUtil.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y,CODE_RESULT_REQUEST);
                } else {
                    Log.e("Unity", "NO SDCard！！！！！！！！");
                }
                break;
            case CODE_RESULT_REQUEST:
                // Reads the crop output from cropImageUri, which the earlier camera or gallery
                // branch set.
                Bitmap bitmap = PhotoUtil.getBitmapFromUri(cropImageUri, this);
                if (bitmap != null) {
                    imageData = PhotoUtil.getBitmapStrBase64(bitmap);
                    // Sent only when decoding gave a bitmap; the activity finishes either way.
                    UnityPlayer.UnitySendMessage("SDKMgr", "ShowPhoto", imageData);
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("Unity", "相片要放回去咯");
        // Any key, not only back, ends the activity before a photo is sent.
        this.finish();
        return super.onKeyDown(keyCode, event);
    }

}
