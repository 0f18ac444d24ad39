/*
 * Wraps showing, dismissing and retitling a dialog so that each call is skipped while the given
 * activity is finishing, and any exception is printed rather than thrown. showDialog supplies a
 * waiting dialog from WaitingDialogUtil when none is passed and returns the dialog the caller
 * should keep. dismissDialog and upDataText then act on that same instance.
 */
package com.dorrivik.talrirel.basicres.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basicres.R;
import com.dorrivik.talrirel.basicres.dialog.helper.WaitingDialogUtil;

/**
 * 安全的dialog调用,注意:不适用于跨页面的Dialog,如果Dialog展示活着关闭的页面不是同一个则不适用
 */
public class SafeDialog {
    public static final String TAG = "SafeDialog";

    /**
     * 安静的调用方法
     *
     * @param ac      当前的activity
     * @param dialog  父类的dialog
     * @return
     */
    public static Dialog showDialog(Activity ac, Dialog dialog) {
        Lx.d(TAG, "showDialog");
        try {
            // A null activity throws here and lands in the catch, so the passed dialog comes back
            // unchanged, possibly null.
            if (!ac.isFinishing()) {
                if (dialog == null) {
                    dialog = WaitingDialogUtil.getWaitDialog(ac);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 安静的调用方法
     *
     * @param ac     当前的activity
     * @param dialog 父类的dialog
     */
    public static void dismissDialog(Activity ac, Dialog dialog) {
        Lx.d(TAG, "dismissDialog");
        try {
            if (!ac.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void upDataText(Activity ac, Dialog mBaseDialog, String info) {
        try {
            if (!ac.isFinishing()) {
                if (!TextUtils.isEmpty(info) && mBaseDialog != null) {
                    // Only a TextView carrying the tip id inside the dialog is changed; a dialog
                    // without that view is left untouched.
                    View view = mBaseDialog.findViewById(R.id.view_progress_dialog_tip);
                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setText(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
