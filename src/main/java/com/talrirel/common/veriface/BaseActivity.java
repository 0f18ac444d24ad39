/*
 * Shared base for the verification screens. It runs each subclass's next() step only after the
 * camera and storage runtime permissions are granted, shows error dialogs, and holds the request
 * and result codes the screens pass to each other. Subclasses call checkPermission(). It either
 * asks the system and resumes in onRequestPermissionsResult, or goes straight to next(). The
 * static helpers set a custom result code and finish the given activity, so the activity that
 * started it reads that code in onActivityResult.
 */
package com.talrirel.common.veriface;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {

    public static final int RESULT_CODE_OK = 66;
    public static final int RESULT_CODE_AGAIN = 67;
    public static final int RESULT_CODE_TOEKN_INVALID = 68;
    public static final int RESCAN_RESULT = 69;

    public static final int REQUEST_CODE_RESULT = 1;
    public static final int REQUEST_CODE_SCAN = 2;

    /**
     * Request code 0 ties the permission callback to checkPermission(), and
     * onRequestPermissionsResult ignores any other request code.
     */
    private static final int REQUEST_CODE_PERMISSION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void checkPermission() {
        // Runtime permission checks exist only from Android 6.0 (API 23). On older versions
        // permissions are granted at install time, so the flow continues at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The list stays null while nothing is missing, and null is the signal to skip the
            // request. Example: with camera granted but storage not, the request holds a
            // one-element array with only the storage permission.
            List<String> list = null;
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list = new ArrayList<>();
                list.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }


            if (list != null) {
                String[] permissions = new String[list.size()];
                list.toArray(permissions);
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            } else {
                next();
            }

        } else {
            next();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            dealPermissionsResult(grantResults);
        }
    }

    // Continues only when every requested permission was granted.
    private void dealPermissionsResult(int[] grantResults) {
        boolean isAllGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            next();
        } else {
            // After a denial the flow stops at this dialog, and next() does not run until
            // checkPermission() is called again.
            show(this, R.string.txt_error_idcard_camera);
        }
    }

    public abstract void next();

    public void show(Context context, int msgt) {
        // The positive button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setIcon(R.mipmap.common_ic_e).setTitle("提示").setMessage(msgt)
                .setPositiveButton("确定", null).show();
    }

    public static void reSanIdcard(Activity a) {
        a.setResult(BaseActivity.RESULT_CODE_AGAIN);
        a.finish();
    }

    public static void completeVeriface(Activity a) {
        a.setResult(BaseActivity.RESULT_CODE_OK);
        a.finish();
    }

    public static void tokenInvalid(Activity a) {
        a.setResult(BaseActivity.RESULT_CODE_TOEKN_INVALID);
        a.finish();
    }

    public void reScan(Activity a) {
        a.setResult(BaseActivity.RESCAN_RESULT);
        a.finish();
    }
}
