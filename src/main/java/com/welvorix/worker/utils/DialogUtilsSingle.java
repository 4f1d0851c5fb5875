/*
 * The setters only store values in fields. show() copies them onto the builder, creates the dialog
 * and keeps it in mDialog, which both the button callback and dismiss() use.
 */
package com.welvorix.worker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 单按钮提示对话框：标题、内容和一个确定按钮。
 * 用法：new DialogUtilsSingle(context).builder().setTitle(..).setMsg(..)
 * .setMakesureButton(..).show()；点按钮后对话框关闭并调用监听，也可由 dismiss() 关闭。
 */
public class DialogUtilsSingle {

    private final Context context;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private String title;
    private String msg;
    private boolean cancelable = true;
    private String makesureText;
    private View.OnClickListener makesureListener;

    public DialogUtilsSingle(Context context) {
        this.context = context;
    }

    public DialogUtilsSingle builder() {
        mBuilder = new AlertDialog.Builder(context);
        return this;
    }

    public DialogUtilsSingle setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtilsSingle setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public DialogUtilsSingle setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogUtilsSingle setMakesureButton(String text, View.OnClickListener listener) {
        this.makesureText = text;
        this.makesureListener = listener;
        return this;
    }

    /**
     * Creates the builder here when builder() was never called, so calling builder() first is
     * optional.
     */
    public void show() {
        if (mBuilder == null) {
            builder();
        }
        mBuilder.setTitle(title).setMessage(msg).setCancelable(cancelable);
        // With no button text, no button is added. The dialog then closes only by back key or
        // outside touch (when cancelable) or by dismiss().
        if (makesureText != null) {
            mBuilder.setPositiveButton(makesureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (makesureListener != null) {
                        // The listener receives the positive Button as its view, and AlertDialog
                        // closes itself after this callback.
                        makesureListener.onClick(mDialog.getButton(which));
                    }
                }
            });
        }
        // Every show() builds a new dialog from the same builder and replaces mDialog, so
        // dismiss() reaches only the latest one.
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
