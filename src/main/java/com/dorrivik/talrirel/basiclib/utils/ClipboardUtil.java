/*
 * Copies plain text to the system clipboard through the application's ClipboardManager and
 * confirms it with a toast.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorrivik.talrirel.basiclib.app.MAppManager;

public class ClipboardUtil {

    //复制到粘贴版
    public static void addTextToClip(String text) {
        try {
            // Any failure here, such as getSystemService giving no manager, is caught and printed.
            // The toast only shows when setPrimaryClip returned normally.
            ClipboardManager myClipboard = (ClipboardManager) MAppManager.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
            ToastUtil.showToast("已添加到剪切板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
