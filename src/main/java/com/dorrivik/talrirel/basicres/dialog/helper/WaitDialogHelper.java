/*
 * Keeps one waiting dialog on screen across nested requests by counting them: showDialog raises
 * the count and shows the dialog, and dismiss lowers it and hides the dialog only at zero or when
 * forced. Every static call runs check first, which makes a new helper for null, so callers must
 * keep the returned helper and pass it back or the count starts over.
 */
package com.dorrivik.talrirel.basicres.dialog.helper;

import android.app.Activity;
import android.app.Dialog;

import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basicres.dialog.SafeDialog;

import java.util.concurrent.atomic.AtomicInteger;

public class WaitDialogHelper {
	public static final String TAG = "WaitDialogHelper";
	private Dialog mBaseDialog;
	private AtomicInteger dialogCounter;

	private synchronized void checkDialogCounter() {
		if (dialogCounter == null) {
			dialogCounter = new AtomicInteger(0);
		}
	}

	/**
	 * 显示dialog
	 *
	 * @param helper
	 * @param ac
	 * @return
	 */
	public static WaitDialogHelper showDialog(WaitDialogHelper helper, Activity ac) {
		Lx.d(TAG, "showDialog" + helper);
		helper = check(helper);
		helper.checkDialogCounter();
		helper.dialogCounter.getAndIncrement();
		helper.mBaseDialog = SafeDialog.showDialog(ac, helper.mBaseDialog);
		return helper;
	}

	/**
	 * 销毁Dialog,mustCancel为true的时候必须销毁，否则根据计数器判断
	 *
	 * @param mustCancel
	 */
	public static WaitDialogHelper dismiss(boolean mustCancel, WaitDialogHelper helper, Activity ac) {
		Lx.d(TAG, "dismiss" + helper);
		helper = check(helper);
		helper.checkDialogCounter();
		// Example: two shows give a count of 2; the first dismiss(false) leaves 1 and keeps the
		// dialog, and the second reaches 0, resets the count and hides it.
		if (mustCancel || helper.dialogCounter.decrementAndGet() <= 0) {
			helper.dialogCounter.set(0);
			SafeDialog.dismissDialog(ac, helper.mBaseDialog);
			helper.mBaseDialog = null;
		}
		return helper;
	}

	/**
	 * dialog计数器减1
	 */
	public static void dialogCountDown(WaitDialogHelper helper) {
		helper = check(helper);
		helper.checkDialogCounter();
		// Lowers the count without hiding anything, so after two shows one count-down lets a
		// single dismiss close the dialog.
		helper.dialogCounter.getAndDecrement();
	}

	public static WaitDialogHelper check(WaitDialogHelper helper) {
		if (helper == null) {
			helper = new WaitDialogHelper();
		}
		return helper;
	}

	public static WaitDialogHelper upDataText(WaitDialogHelper helper, Activity ac, String info) {
		helper = check(helper);
		SafeDialog.upDataText(ac, helper.mBaseDialog, info);
		return helper;
	}

}
