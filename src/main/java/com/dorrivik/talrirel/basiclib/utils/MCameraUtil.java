/*
 * Camera and image helpers. pickImage launches the system image-capture activity from a Fragment,
 * so the result comes back to that fragment's onActivityResult. getLastImagePath reads the file
 * path of the newest row in the external image store. isCameraCanUse probes the default camera by
 * opening it. The request code and the optional output file passed to pickImage decide how the
 * caller matches the result and where it reads the picture from.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dorrivik.talrirel.basiclib.R;

import java.io.File;

public class MCameraUtil {

    public static final String TAG = "MCameraUtil";
    /**
     * Default request code used by pickImage(Fragment); compare requestCode against it in
     * onActivityResult.
     */
    public static final int REQUEST_CAMERA = 9126;

    /**
     * 使用相机选择图片
     */
    public static void pickImage(Fragment fg) {
        pickImage(fg, REQUEST_CAMERA, null);
    }

    /**
     * 使用相机选择图片
     *
     * @param fg
     * @param requestCode 请求码
     * @param f           可为null，为null时在onActivityResult中通过data获取图片数据
     */
    public static void pickImage(Fragment fg, int requestCode, File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (f != null) {
            Lx.d(TAG, "pickImage save at " + f.getAbsolutePath());
            // With EXTRA_OUTPUT set, the camera writes the picture to f. Without it, the image
            // data comes back in the result Intent instead.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        }
        try {
            fg.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // If no activity handles ACTION_IMAGE_CAPTURE, the user gets a short toast and nothing
            // is launched.
            Toast.makeText(fg.getActivity(), R.string.camera_pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取最后一张图片的路径
     *
     * @param ac
     * @return
     */
    public static String getLastImagePath(Activity ac) {
        String imagePath = null;
        String[] imageColumns = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
        ContentResolver cr = ac.getContentResolver();
        Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageColumns, null, null,
                MediaStore.Images.ImageColumns._ID + " DESC");
        if (imageCursor.moveToFirst()) {
            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
            imagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            Lx.d(TAG, "getLastImageId::id " + id);
            Lx.d(TAG, "getLastImageId::path " + imagePath);
        }
        imageCursor.close();
        return imagePath;
    }


    /**
     * 判断相机是否可用
     *
     * @return
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open returns null when there is no back-facing camera, and the getParameters
            // call then throws. That case, and any failure to open the camera or set its
            // parameters, is caught and reported as false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // The camera is released whenever it was opened, even after a failed setParameters, so the
        // probe does not keep the device locked.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

}
