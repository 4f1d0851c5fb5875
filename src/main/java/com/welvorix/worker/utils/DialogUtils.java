/*
 * Wraps AlertDialog.Builder: the setters only store values, and show() writes them into the
 * builder, adds only the buttons that have text, and then creates and shows the dialog.
 */
package com.welvorix.worker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 确认对话框：标题、内容、取消按钮和确定按钮。
 * 用法：new DialogUtils(context).builder().setTitle(..).setMsg(..)
 * .setCancleButton(..).setMakesureButton(..).show()；点任一按钮后对话框关闭并调用对应监听。
 */
public class DialogUtils {

    private final Context context;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private String title;
    private String msg;
    /**
     * Controls both back-key cancellation and dismissing by touching outside; it defaults to true.
     */
    private boolean cancelable = true;
    private String cancleText;
    private View.OnClickListener cancleListener;
    private String makesureText;
    private View.OnClickListener makesureListener;

    public DialogUtils(Context context) {
        this.context = context;
    }

    public DialogUtils builder() {
        mBuilder = new AlertDialog.Builder(context);
        return this;
    }

    public DialogUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtils setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public DialogUtils setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogUtils setCancleButton(String text, View.OnClickListener listener) {
        this.cancleText = text;
        this.cancleListener = listener;
        return this;
    }

    public DialogUtils setMakesureButton(String text, View.OnClickListener listener) {
        this.makesureText = text;
        this.makesureListener = listener;
        return this;
    }

    public void show() {
        // show() works even when builder() was never called, because it creates the builder here.
        if (mBuilder == null) {
            builder();
        }
        // A null title or message is passed on as is.
        mBuilder.setTitle(title).setMessage(msg).setCancelable(cancelable);
        if (cancleText != null) {
            mBuilder.setNegativeButton(cancleText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancleListener != null) {
                        // The View.OnClickListener receives the dialog's button view for this
                        // button. mDialog is assigned before show(), so it is set by the time any
                        // click arrives.
                        cancleListener.onClick(mDialog.getButton(which));
                    }
                }
            });
        }
        if (makesureText != null) {
            mBuilder.setPositiveButton(makesureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (makesureListener != null) {
                        makesureListener.onClick(mDialog.getButton(which));
                    }
                }
            });
        }
        // A new AlertDialog is created on each show(), and mDialog points to the newest one, whose
        // buttons the click handlers look up.
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }
}
