/*
 * Base fragment that gives subclasses the current user, two placeholder views, a loading dialog,
 * an image popup and reusable toasts. onAttach stores the host activity in mContext and mActivity,
 * and onCreate and the dialog helpers depend on them. Page analytics start in onViewCreated and
 * end in onDestroyView under the class's canonical name, so each view lifetime is reported as one
 * page.
 */
package com.welvorix.worker.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.view.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment implements View.OnTouchListener {

    /**
     * Set in onAttach to the host activity and null before that, which showDialog checks for.
     */
    protected Activity mActivity = null;
    protected Context mContext = null;
    private PopupWindow mPopupWindow;
    private CustomProgress customProgress;
    /**
     * Read from AppConfig in onCreate, so it is whatever user AppConfig has cached at that moment.
     */
    public LoginBean mLoginBean;
    /**
     * This view and viewNoService are inflated in onCreate with no parent, and subclasses choose
     * where to attach them.
     */
    public View viewNowifi;
    public View viewNoService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set mContext, which the fragment lifecycle runs before
        // onCreate. getUser never returns null, so the toString below works before any login.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        LogUtils.e("mLoginBean",mLoginBean.toString()+"--");
        viewNowifi = LayoutInflater.from(mContext).inflate(R.layout.item_network_isnull, null);
        viewNoService = LayoutInflater.from(mContext).inflate(R.layout.service_isnull, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTouch returns true, so touches that land on the root view itself are consumed and do
        // not pass to views behind this fragment.
        view.setOnTouchListener(this);
        //页面统计
        JAnalyticsInterface.onPageStart(mContext, getClass().getCanonicalName());
        LogUtils.e("统计", getClass().getCanonicalName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same page name as onViewCreated, so the start and end calls stay paired for
        // each view.
        JAnalyticsInterface.onPageEnd(mContext, getClass().getCanonicalName());
        LogUtils.e("统计结束", getClass().getCanonicalName());
        MobclickAgent.onPause(mContext);
    }

    /**
     * 关闭对话框
     */
    public void dismissLoadingDialog() {
        try {
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the reference even when dismiss throws makes the next showLoadingDialog
            // build a fresh dialog.
            customProgress = null;
        }
    }

    /**
     * 显示对话框
     */
    public void showLoadingDialog(String msg) {
        try {
            // A dialog that is already showing is kept, so repeated calls do not stack dialogs. A
            // null or hidden one is replaced.
            if (customProgress == null || !customProgress.isShowing()) {
                // A null or empty msg falls back to the loading string resource.
                if (!TextUtils.isEmpty(msg)) {
                    customProgress = CustomProgress.show(mContext, msg, true, null);
                } else {
                    customProgress = CustomProgress.show(mContext, getString(R.string.loading), true, null);
                }
            }
            // Any exception from this block is printed, not passed to the caller.
            if (!customProgress.isShowing()) {
                customProgress.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        // Does nothing before onAttach. Any exception is swallowed. Each call closes the popup
        // still shown before it builds a new one into mPopupWindow.
        try {
            if (mContext != null && mActivity != null) {
                dismissDialog();
                View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.dialog_image, null);
                ImageView mImageView = popupWindowView.findViewById(R.id.loading_image);
                // The popup fills the whole window, so the loading image sits centred on a
                // full-screen layer.
                mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //设置pop以外可点击
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setAnimationStyle(R.style.AlertDialogStyle);
                // Anchored to the activity's decor view, which is why mActivity must be non-null.
                mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                Glide.with(mContext).load(R.drawable.loading).into(mImageView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the same activity. mContext is used for inflation, analytics, dialogs
        // and preferences.
        this.mContext = activity;
        this.mActivity = activity;
    }

    /**
     * 退出登录
     */
    public void setLogout() {
        // Only clears the isLogin flag. The id, uuid and iscate stored by AppConfig, and its
        // cached user, are left unchanged.
        HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", false);
    }

    Toast toastShort;

    /**
     * One Toast is kept and reused, so a second quick call changes the text of the visible toast
     * instead of queuing another.
     */
    public Toast showShortToast(String msg) {
        if (toastShort == null) {
            toastShort = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(msg);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }

    Toast toastLong;

    /**
     * Same reuse as showShortToast, but with its own instance so short and long toasts do not
     * overwrite each other.
     */
    public Toast showLongToast(String msg) {
        if (toastLong == null) {
            toastLong = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        } else {
            toastLong.setText(msg);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER, 0, 0);
        toastLong.show();
        return toastLong;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("回调", "回调了么");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
