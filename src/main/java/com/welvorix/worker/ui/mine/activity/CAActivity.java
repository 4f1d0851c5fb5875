/*
 * Runs the worker's certification center screen. On create it sends two signed requests, one for
 * auth data and one for qualification data, built from the login id and uuid. The replies fill the
 * photo area, the ID card and health rows, and the qualification list. Tapping the photo area or
 * the edit text opens a prompt, then a bottom sheet that starts the album or camera picker. The
 * picked image comes back through onActivityResult, is shown at once and is uploaded. The ID card
 * and health rows read the shared mAuthdataBean, so they do nothing until getAuthdata has stored a
 * reply with data.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseActivity;
import com.welvorix.worker.bean.AuthdataBean;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.QuadataBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.adapter.QuadataAdapter;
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
 * 认证中心
 */
public class CAActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.photo_image)
    ImageView photoImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edit_text)
    TextView editText;
    @BindView(R.id.reason_reject_text)
    TextView reasonRejectText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.health_linear)
    LinearLayout healthLinear;
    @BindView(R.id.identity_linear)
    LinearLayout identityLinear;
    @BindView(R.id.photo_linear)
    LinearLayout photoLinear;
    @BindView(R.id.identity_text)
    TextView identityText;
    @BindView(R.id.health_text)
    TextView healthText;
    @BindView(R.id.recycleview_qua)
    RecyclerView recycleviewQua;

    /**
     * Holds the binding returned by ButterKnife.bind in onCreate.
     */
    Unbinder unbinder;

    /**
     * Rejection reasons from the photo's errcon list, filled only when the photo status is "2" and
     * handed to mAdapter.
     */
    private List<String> reasonStrList;
    private ReasonAdapter mAdapter;
    private QuadataAdapter mQuadataAdapter;

    /**
     * Last parsed auth reply, null until getAuthdata succeeds at the transport level; it is stored
     * even when status or result report failure.
     */
    private AuthdataBean mAuthdataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_fragment);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        unbinder = ButterKnife.bind(this);
        titleText.setText("认证中心");
        // Both lists are set up the same way: auto-measured, fixed size and with nested scrolling
        // off, so each measures its rows in full and does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        recycleviewQua.setHasFixedSize(true);
        recycleviewQua.setNestedScrollingEnabled(false);
        recycleviewQua.setLayoutManager(layoutManager1);


        mAdapter = new ReasonAdapter(R.layout.item_reason);
        recycleview.setAdapter(mAdapter);

        mQuadataAdapter = new QuadataAdapter(R.layout.item_quadata);
        recycleviewQua.setAdapter(mQuadataAdapter);

        // Only the qualification list gets a child-click listener; its rows open
        // CertificateActivity through onItemclickListener.
        mQuadataAdapter.setOnItemChildClickListener(onItemclickListener);

        // Both requests go out only when a network is found; otherwise a toast is the only
        // feedback, there is no retry, and the views keep their layout defaults.
        if (MyOKHttpclient.isNetworkAvailable()) {
            getAuthdata();
            getQuaData();
        } else {
            ToastUtils.show(mContext, "请检查网络连接");
        }
    }

    /**
     * Both edit_text and photo_linear lead to showDialog, so replacing a photo and adding the
     * first one take the same path.
     */
    @OnClick({R.id.edit_text, R.id.health_linear, R.id.identity_linear, R.id.photo_linear, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_text:
                showDialog();
                break;
            case R.id.health_linear:
                // 认证数据尚未加载时不跳转
                if (mAuthdataBean == null || mAuthdataBean.getData() == null) {
                    break;
                }
                Intent healthIntent = new Intent(CAActivity.this, HealthActivity.class);
                Bundle healthBundle = new Bundle();
                // The health part of the auth data goes to HealthActivity as the Serializable
                // extra "data"; the guard above keeps getData() from being null here.
                healthBundle.putSerializable("data", mAuthdataBean.getData().getHealthpic());
                healthIntent.putExtras(healthBundle);
                startActivity(healthIntent);
                break;
            case R.id.identity_linear:
                // Same guard as the health row: with no auth data loaded, the tap is ignored.
                if (mAuthdataBean == null || mAuthdataBean.getData() == null) {
                    break;
                }
                Intent intent = new Intent(CAActivity.this, IDCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mAuthdataBean.getData().getIdcard());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.photo_linear:
                showDialog();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    //提示框
    private void showDialog() {
        // Inflated with a null root, so the view has no layout params of its own and the
        // PopupWindow below sizes it to fill the screen.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_photo_prompt_form, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so the back key closes the prompt before it reaches
        // the activity.
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // title_back only supplies a window to attach to; with full width and height and bottom
        // gravity the prompt covers the whole screen.
        window.showAtLocation(findViewById(R.id.title_back), Gravity.BOTTOM, 0, 0);
        RelativeLayout all_pop = view.findViewById(R.id.all_pop);
        // A tap anywhere on all_pop closes the prompt and opens the picker sheet in its place.
        all_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                showPhotoPopup();
            }
        });
    }

    /**
     * The picker sheet while it is open; closePopupWindow sets it back to null after dismissing
     * it.
     */
    private PopupWindow mPopupWindow;

    private void showPhotoPopup() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(bottomView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // The activity window is dimmed to half alpha while the sheet is up; the dismiss listener
        // restores full alpha, so every way of closing the sheet (outside touch, back key,
        // closePopupWindow) undoes the dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // A single listener serves all three options; closePopupWindow runs after the switch in
        // every case, so album and camera close the sheet as their picker opens, and for cancel
        // the second call does nothing because mPopupWindow is already null.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:
                        // Album pick: exactly one image, cropped to 3:2 and compressed in the
                        // foreground at quality 60; the result arrives in onActivityResult under
                        // CHOOSE_REQUEST.
                        PictureSelector.create(CAActivity.this).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .enableCrop(true)
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .withAspectRatio(3, 2)
                                //结果回调onActivityResult code
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        // Camera capture uses the same count, crop, compression and request code
                        // as the album branch, so both land in the same result case.
                        PictureSelector.create(CAActivity.this).openCamera(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .enableCrop(true)
                                .withAspectRatio(3, 2)
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                closePopupWindow();
            }
        };

        mAlbum.setOnClickListener(clickListener);
        mCamera.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }

    /**
     * 关闭popupWindow
     */
    public void closePopupWindow() {
        // The null and isShowing checks make repeated calls harmless; clearing the field makes the
        // next showPhotoPopup build a new sheet.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Latest picker result; display and upload both read only index 0.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with CHOOSE_REQUEST are handled, so a cancelled pick leaves the
        // screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);

                    // The list is emptied before adding, so index 0 is always the newest pick and
                    // never one from an earlier selection.
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.addAll(images);

                    // The photo area switches to its display state and shows the compressed file
                    // at once, before the upload result is known; the same compressed path is the
                    // file that gets uploaded.
                    photoImage.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    photoLinear.setVisibility(View.GONE);
                    Glide.with(CAActivity.this).load(selectList.get(0).getCompressPath()).into(photoImage);
                    uploadFormPictore();
                    break;
            }
        }
    }

    /**
     * Called only from getAuthdata after a reply with status 200 and result 1; bean is that
     * reply's data.
     */
    private void setAuthData(AuthdataBean.DataBeanXX bean) {
        // A photo counts as present when imphoto and its url are both non-null; status "2" then
        // also shows the rejection text and the reasons list, any other status hides them.
        if (bean.getImphoto() != null && bean.getImphoto().getUrl() != null) {
            photoImage.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            photoLinear.setVisibility(View.GONE);
            Glide.with(CAActivity.this).load(bean.getImphoto().getUrl()).into(photoImage);
            if (bean.getImphoto().getStatus().equals("2")) {
                reasonRejectText.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.VISIBLE);
                reasonStrList = bean.getImphoto().getErrcon();
                mAdapter.setNewData(reasonStrList);
            } else {
                reasonRejectText.setVisibility(View.GONE);
                recycleview.setVisibility(View.GONE);
            }
        } else {
            // With no photo, the add prompt shows in place of the image and edit text, and no
            // rejection reasons appear.
            photoImage.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            photoLinear.setVisibility(View.VISIBLE);

            reasonRejectText.setVisibility(View.GONE);
            recycleview.setVisibility(View.GONE);
        }

        // The ID card and health rows map status "1" to "2" to "3" to "4" onto four labels; a null
        // part, a null status or any other value leaves the row's current text. Only status "2"
        // sets the green colour.
        String status = "";
        if (bean.getIdcard() != null) {
            status = bean.getIdcard().getStatus();
            if ("1".equals(status)) {
                identityText.setText("去设置");
            } else if ("2".equals(status)) {
                identityText.setText("已上传");
                identityText.setTextColor(getResources().getColor(R.color.green_text));
            } else if ("3".equals(status)) {
                identityText.setText("已过期");
            } else if ("4".equals(status)) {
                identityText.setText("未通过");
            }
        }

        if (bean.getHealthpic() != null) {
            status = bean.getHealthpic().getStatus();
            if ("1".equals(status)) {
                healthText.setText("去设置");
            } else if ("2".equals(status)) {
                healthText.setText("已上传");
                healthText.setTextColor(getResources().getColor(R.color.green_text));
            } else if ("3".equals(status)) {
                healthText.setText("已过期");
            } else if ("4".equals(status)) {
                healthText.setText("未通过");
            }
        }
    }

    /**
     * 上传认证照片
     */
    private void uploadFormPictore() {
        // Sends the picked image as file part "imphoto" along with the signed id and uuid. A bad
        // status or result shows the server message, a transport failure a message of its own. A
        // success is silent.
        HashMap<String, String> mHashMap = new HashMap<>();
        // The sign is computed over the map while it holds just id and uuid, then added, so it
        // never covers itself; the map sent is {id, uuid, sign}.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        // The upload is sent as a multipart file under the field "imphoto", together with the
        // signed fields.
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "imphoto", new File(selectList.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口", content.toString());
                // The reply counts as a success only when status is 200 and result is 1; any other
                // pair shows the server's msg.
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (bean.getStatus() != 200 || bean.getResult() != 1) {
                    ToastUtils.show(CAActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.e("content_认证接口", "失败");
                ToastUtils.show(CAActivity.this, "上传失败，请检查网络连接");
            }
        });
    }

    /**
     * Reads the row's item by position and acts only on taps on qua_linear, passing the whole item
     * to CertificateActivity as the extra "data".
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            QuadataBean.DataBeanX dataBean = (QuadataBean.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.qua_linear:
                    if (dataBean != null) {
                        Intent intent = new Intent(CAActivity.this, CertificateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", dataBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * 获取认证数据
     */
    private void getAuthdata() {
        // Same signed id and uuid map as the upload, built the same way.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(HttpUtils.GET_AUTHDATA, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取认证数据", content.toString());
                // The bean is stored before the status check, so a rejected reply still replaces
                // mAuthdataBean, and the row click guards pass whenever its data is non-null.
                mAuthdataBean = new Gson().fromJson(content.toString(), AuthdataBean.class);
                if (mAuthdataBean.getStatus() == 200 && mAuthdataBean.getResult() == 1) {
                    setAuthData(mAuthdataBean.getData());
                } else {
                    ToastUtils.show(CAActivity.this, mAuthdataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure only calls super: no toast, the rows keep their layout text,
                // and mAuthdataBean stays as it was (null on first load), so the ID card and
                // health taps do nothing.
                super.onFailure(e);
            }
        });
    }

    /**
     * 获取资格认证数据
     */
    private void getQuaData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(HttpUtils.GET_QUADATA, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取资格认证数据", content.toString());
                QuadataBean bean = new Gson().fromJson(content.toString(), QuadataBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // setNewData replaces the whole list with the reply's items instead of
                    // appending to it.
                    mQuadataAdapter.setNewData(bean.getData());
                } else {
                    ToastUtils.show(CAActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // As in getAuthdata, a failure is passed to super only and the qualification list
                // stays as it was.
                super.onFailure(e);
            }
        });
    }
}
