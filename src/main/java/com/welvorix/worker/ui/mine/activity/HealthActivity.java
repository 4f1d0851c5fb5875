/*
 * Shows the certificate image already on record and lets the user replace it with one photo from
 * the album or camera, then uploads that photo. onCreate sets up the reasons list and then reads
 * the stored record from the intent extra "data". When the record's status is "2", its errcon list
 * is shown in the reasons list. Tapping the image opens a full-screen prompt popup, and tapping
 * the prompt opens a bottom sheet. From the sheet, PictureSelector is launched with
 * CHOOSE_REQUEST, and onActivityResult fills selectList and previews the compressed file. Submit
 * uploads only when selectList holds exactly one picture, and it closes the screen when the server
 * reports status 200 and result 1.
 */
package com.welvorix.worker.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseActivity;
import com.welvorix.worker.bean.AuthdataBean;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.adapter.ReasonAdapter;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Describe 健康证上传页面
 */
public class HealthActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.certificate_image)
    ImageView certificateImage;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.reason_text)
    TextView reasonText;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * The bottom sheet currently shown, or null; closePopupWindow dismisses it and resets it to
     * null so a second call does nothing.
     */
    private PopupWindow mPopupWindow;
    /**
     * The latest picker result; onActivityResult replaces its contents rather than appending, and
     * element 0's compressed path is used for both the preview and the upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Record passed in by the launching screen; it may be null, in which case the page starts with
     * no stored image and no reasons.
     */
    private AuthdataBean.DataBeanXX.HealthpicBean bean;
    private ReasonAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        ButterKnife.bind(this);
        titleText.setText("证书上传");
        // The list has its own vertical layout manager, is auto-measured and has nested scrolling
        // turned off, so the reasons are laid out in full inside the page rather than scrolled
        // separately.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        mAdapter = new ReasonAdapter(R.layout.item_reason);
        recycleview.setAdapter(mAdapter);
        // Must come after mAdapter is created, because setData feeds the rejection reasons into
        // mAdapter.
        getIntentData();
    }

    private void getIntentData() {
        // Requires the intent to carry an extras bundle; the "data" entry itself may be absent,
        // which yields null.
        bean = (AuthdataBean.DataBeanXX.HealthpicBean) getIntent().getExtras().getSerializable("data");
        // The guard ensures setData can dereference getData() and getStatus() without further
        // checks.
        if (bean != null && bean.getData() != null && bean.getData().getStatus() != null) {
            setData();
        }
    }

    private void setData() {
        Glide.with(this).load(bean.getData().getUrl()).into(certificateImage);
        // Compares the status as a string; only "2" reveals the reason header and list, and any
        // other status leaves them with their layout visibility.
        if (bean.getData().getStatus().equals("2")) {
            reasonText.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.VISIBLE);
            mAdapter.setNewData(bean.getData().getErrcon());
        }
    }

    @OnClick({R.id.title_back, R.id.certificate_image, R.id.submit_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.certificate_image:
                showDialogForm();
                break;
            case R.id.submit_text:
                // Exactly one picture is required, matching the picker's single-selection setup;
                // an empty list shows the "select a picture" toast.
                if (selectList.size() == 1) {
                    uploadFormPictore();
                } else {
                    ToastUtils.show(this, "请选择图片");
                }
                break;
        }
    }

    /**
     * 提示弹框
     */
    public void showDialogForm() {
        // Inflated without a parent, so the popup's MATCH_PARENT size decides the layout, and the
        // prompt covers the whole screen.
        final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_idcard_prompt, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // The title_back view only supplies the window to attach to; with full-screen size,
        // Gravity.BOTTOM places it over the entire page.
        window.showAtLocation(findViewById(R.id.title_back), Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
        LinearLayout all_pop = view.findViewById(R.id.all_pop);
        all_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the bottom sheet opens, so the two popups are
                // never stacked.
                window.dismiss();
                showPhotoPopup();
            }
        });
    }

    /**
     * 弹出图库
     */
    private void showPhotoPopup() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);// 把布局文件成view
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);// 声明一个弹出框
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dims the whole activity to half opacity while the sheet is open; the dismiss listener
        // below restores it to 1. Because the sheet is outside-touchable, it also covers dismissal
        // by tapping outside.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置PopupWindow进入和退出的动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);// 显示弹出框
        // 添加点击事件监听
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:// 选择相册图片
                        // Album path: single image, compressed asynchronously at crop quality 60.
                        // The result arrives in onActivityResult under CHOOSE_REQUEST.
                        PictureSelector.create(HealthActivity.this)
                                .openGallery(PictureMimeType.ofImage())// 图片选择器
                                .maxSelectNum(1)// 最大选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩
                                .cropCompressQuality(60)// 裁剪质量
                                .selectionMode(PictureConfig.SINGLE)// 单选
                                .withAspectRatio(3, 2)// 裁剪比列
                                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:// 拍照获取图片
                        // Camera path uses the same request code, so onActivityResult handles both
                        // sources in a single case.
                        PictureSelector.create(HealthActivity.this)
                                .openCamera(PictureMimeType.ofImage())// 图片选择器
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩
                                .cropCompressQuality(60)// 裁剪质量
                                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
                        break;
                    case R.id.tv_cancel:// 取消
                        closePopupWindow();
                        break;
                }
                // Runs after every option. For cancel this is the second call, which is a no-op
                // because the first set mPopupWindow to null.
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(clickListener);
        mCamera.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }

    /**
     * 关闭窗口
     */
    public void closePopupWindow() {
        // Checking both null and isShowing makes repeated or late calls harmless.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (any non-OK result) leaves the previous selection and preview
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 证书图片回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Clearing before adding keeps at most the newest pick, so selectList.get(0)
                    // always refers to the latest image.
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.addAll(images);
                    Glide.with(HealthActivity.this)
                            .load(selectList.get(0).getCompressPath())
                            .into(certificateImage);
                    break;
            }
        }
    }

    /**
     * 提交认证信息
     */
    private void uploadFormPictore() {
        // The sign is computed over a map that holds only id and uuid and is inserted afterwards,
        // so the signature never covers itself.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        // Sends the compressed file under the form field "healthpic" together with the signed id,
        // uuid and sign parameters.
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "healthpic", new File(selectList.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success requires both status 200 and result 1; the server message is toasted
                // either way, but only success finishes the activity.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(HealthActivity.this, bean.getMsg());
                    HealthActivity.this.finish();
                } else {
                    ToastUtils.show(HealthActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Network or transport failures only log and toast, and the selection is kept so
                // the user can submit again.
                super.onFailure(e);
                LogUtils.e("content_认证接口", "失败");
                ToastUtils.show(HealthActivity.this, "上传失败，请检查网络连接");
            }
        });
    }

}
