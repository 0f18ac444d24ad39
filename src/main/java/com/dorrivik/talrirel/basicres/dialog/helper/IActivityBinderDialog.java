/*
 * Declares the calls of a counted waiting dialog: show it, lower its count, dismiss it by count or
 * by force, and change its tip text.
 */
package com.dorrivik.talrirel.basicres.dialog.helper;

public interface IActivityBinderDialog {
	/**
	 * 显示dialog
	 */
	public void showDialog();

	/**
	 * 销毁Dialog,mustCancel为true的时候必须销毁，否则根据计数器判断
	 * 
	 * @param mustCancel
	 */
	public void dismiss(boolean mustCancel);

	/**
	 * dialog计数器减1
	 */
	public void dialogCountDown();

	public void upDataText(String info);

}
