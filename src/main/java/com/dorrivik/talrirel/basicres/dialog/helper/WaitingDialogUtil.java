/*
 * Builds, but does not show, a dialog with the library's waiting layout and style that cannot be
 * dismissed by a touch outside it; the caller shows and dismisses it.
 */
package com.dorrivik.talrirel.basicres.dialog.helper;

import android.app.Activity;
import android.app.Dialog;

import com.dorrivik.talrirel.basicres.R;

/**
 * 等待(加载中)对话框
 */
public class WaitingDialogUtil {

    /**
     * 转圈加提示文字(view_progress_dialog_tip)的对话框,点外面不关闭
     */
    public static Dialog getWaitDialog(Activity ac) {
        Dialog dialog = new Dialog(ac, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.basic_waiting_dialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
