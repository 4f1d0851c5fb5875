/*
 * Collects three identity-card photos (information side, emblem side and handheld) and uploads
 * them together, first showing any images already on record. onCreate builds one reasons list per
 * photo before reading the record from the intent extra "data". Each photo whose status is "2"
 * shows its errcon reasons. Tapping an image passes its slot number 1, 2 or 3 through the prompt
 * popup and the bottom sheet. That number becomes the PictureSelector request code, so
 * onActivityResult routes the result into selectList1, selectList2 or selectList3 and the matching
 * preview. Confirm rebuilds photoList from the three lists and uploads only when all three hold a
 * picture; a reply with status 200 and result 1 closes the screen.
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
import com.welvorix.worker.bean.PhptoBean;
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
 * @Describe 身份认证页面
 */
public class IDCardActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.idcard_one_image)
    ImageView idcardOneImage;
    @BindView(R.id.recycleview_reason_one)
    RecyclerView recycleviewReasonOne;
    @BindView(R.id.reason_one_text)
    TextView reasonOneText;
    @BindView(R.id.idcard_two_image)
    ImageView idcardTwoImage;
    @BindView(R.id.recycleview_reason_two)
    RecyclerView recycleviewReasonTwo;
    @BindView(R.id.reason_two_text)
    TextView reasonTwoText;
    @BindView(R.id.idcard_three_image)
    ImageView idcardThreeImage;
    @BindView(R.id.recycleview_reason_three)
    RecyclerView recycleviewReasonThree;
    @BindView(R.id.reason_three_text)
    TextView reasonThreeText;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    /**
     * The bottom sheet currently shown, or null after closePopupWindow.
     */
    private PopupWindow mPopupWindow;
    /**
     * One list per slot, holding only the latest pick for that slot; element 0's compressed path
     * becomes both the preview and the uploaded file.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();
    private List<LocalMedia> selectList2 = new ArrayList<>();
    private List<LocalMedia> selectList3 = new ArrayList<>();
    /**
     * Record from the launching screen, with one sub-record each for the information, emblem and
     * handheld images.
     */
    private AuthdataBean.DataBeanXX.IdcardBean bean;
    /**
     * One adapter per slot, created in setReasonRecycle; they must exist before setData calls
     * setNewData on them.
     */
    private ReasonAdapter mAdapter1, mAdapter2, mAdapter3;
    /**
     * Created in getIntentData and rebuilt on every confirm tap; each entry pairs a field key with
     * the file to upload.
     */
    private List<PhptoBean> photoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        ButterKnife.bind(this);
        titleText.setText("身份认证");
        // This order matters: setData, reached through getIntentData, uses the three adapters, so
        // they must be built first.
        setReasonRecycle();
        getIntentData();
    }

    private void getIntentData() {
        // Created regardless of the record, so confirm can always clear and fill it.
        photoList = new ArrayList<>();
        bean = (AuthdataBean.DataBeanXX.IdcardBean) getIntent().getExtras().getSerializable("data");
        // All three sub-records and the first image's URL must be present before anything is
        // shown; otherwise the page starts empty.
        if (bean != null && bean.getData() != null && bean.getData().getIdcard_pic() != null && bean.getData().getIdcard_rpic() != null
                && bean.getData().getIdcard_hpic() != null && bean.getData().getIdcard_pic().getUrl() != null) {
            setData();
        }
    }

    private void setData() {
        Glide.with(this).load(bean.getData().getIdcard_pic().getUrl()).into(idcardOneImage);
        Glide.with(this).load(bean.getData().getIdcard_rpic().getUrl()).into(idcardTwoImage);
        Glide.with(this).load(bean.getData().getIdcard_hpic().getUrl()).into(idcardThreeImage);
        // Each slot is checked independently, so one image's reasons can appear while the others
        // stay hidden.
        if (bean.getData().getIdcard_pic().getStatus().equals("2")) {
            reasonOneText.setVisibility(View.VISIBLE);
            mAdapter1.setNewData(bean.getData().getIdcard_pic().getErrcon());
        }
        if (bean.getData().getIdcard_rpic().getStatus().equals("2")) {
            reasonTwoText.setVisibility(View.VISIBLE);
            mAdapter2.setNewData(bean.getData().getIdcard_rpic().getErrcon());
        }
        if (bean.getData().getIdcard_hpic().getStatus().equals("2")) {
            reasonThreeText.setVisibility(View.VISIBLE);
            mAdapter3.setNewData(bean.getData().getIdcard_hpic().getErrcon());
        }
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be attached
     * to only one RecyclerView. Each also gets its own adapter, so the three reason lists stay
     * separate.
     */
    private void setReasonRecycle() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        recycleviewReasonOne.setHasFixedSize(true);
        recycleviewReasonOne.setNestedScrollingEnabled(false);
        recycleviewReasonOne.setLayoutManager(layoutManager1);
        mAdapter1 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonOne.setAdapter(mAdapter1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        recycleviewReasonTwo.setHasFixedSize(true);
        recycleviewReasonTwo.setNestedScrollingEnabled(false);
        recycleviewReasonTwo.setLayoutManager(layoutManager2);
        mAdapter2 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonTwo.setAdapter(mAdapter2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setSmoothScrollbarEnabled(true);
        layoutManager3.setAutoMeasureEnabled(true);
        recycleviewReasonThree.setHasFixedSize(true);
        recycleviewReasonThree.setNestedScrollingEnabled(false);
        recycleviewReasonThree.setLayoutManager(layoutManager3);
        mAdapter3 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonThree.setAdapter(mAdapter3);
    }

    @OnClick({R.id.title_back, R.id.idcard_one_image, R.id.idcard_two_image, R.id.idcard_three_image, R.id.makesure_text})
    public void setViewonClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.idcard_one_image:
                // The slot number passed here travels unchanged to the picker request code and
                // back to onActivityResult.
                showDialogForm(1);
                break;
            case R.id.idcard_two_image:
                showDialogForm(2);
                break;
            case R.id.idcard_three_image:
                showDialogForm(3);
                break;
            case R.id.makesure_text:
                // 重新组装待上传的图片，避免重复提交时累积
                photoList.clear();
                // Slots are checked in order 1, 2, 3, and break leaves the switch at the first
                // empty one without uploading. For example, with only slots 1 and 3 filled,
                // photoList gets idcard_pic, the emblem-side toast is shown and nothing is sent.
                // The partly filled list is cleared on the next tap.
                if (selectList1.size() != 0) {
                    PhptoBean bean = new PhptoBean();
                    bean.setKey("idcard_pic");
                    bean.setFile(new File(selectList1.get(0).getCompressPath()));
                    photoList.add(bean);
                } else {
                    ToastUtils.show(this, "请上传身份证信息页");
                    break;
                }

                if (selectList2.size() != 0) {
                    PhptoBean bean1 = new PhptoBean();
                    bean1.setKey("idcard_rpic");
                    bean1.setFile(new File(selectList2.get(0).getCompressPath()));
                    photoList.add(bean1);
                } else {
                    ToastUtils.show(this, "请上传身份证国徽页");
                    break;
                }

                if (selectList3.size() != 0) {
                    PhptoBean bean2 = new PhptoBean();
                    bean2.setKey("idcard_hpic");
                    bean2.setFile(new File(selectList3.get(0).getCompressPath()));
                    photoList.add(bean2);
                } else {
                    ToastUtils.show(this, "请上传身份证手持页");
                    break;
                }
                // Reached only when photoList holds all three entries, keyed idcard_pic,
                // idcard_rpic and idcard_hpic.
                uploadFormPictore();
                break;
        }
    }

    /**
     * 提示弹框
     */
    public void showDialogForm(int type) {
        // Callers pass only 1, 2 or 3; each value selects its own prompt layout, which is inflated
        // without a parent so the full-screen popup size applies.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (type == 1) {
            view = inflater.inflate(R.layout.dialog_idcard_one, null);
        } else if (type == 2) {
            view = inflater.inflate(R.layout.dialog_idcard_two, null);
        } else if (type == 3) {
            view = inflater.inflate(R.layout.dialog_idcard_three, null);
        }
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(findViewById(R.id.title_back), Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
        // Each of the three prompt layouts is expected to contain all_pop; tapping it closes the
        // prompt and opens the photo sheet.
        LinearLayout all_pop = view.findViewById(R.id.all_pop);
        all_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The slot number is captured by the listener and forwarded, so the sheet knows
                // which image it is picking for.
                showPhotoPopup(type);
            }
        });
    }

    /**
     * 弹出图库
     */
    private void showPhotoPopup(int type) {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);// 把布局文件成view
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);// 声明一个弹出框
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dims the activity to half opacity while the sheet is open; the dismiss listener restores
        // full opacity whether the sheet closes by a button or by an outside tap.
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
                        // Album path: single image, cropped to a 3:2 ratio and compressed at
                        // quality 60. The slot number is used as the request code, so no separate
                        // constants are needed.
                        PictureSelector.create(IDCardActivity.this)
                                .openGallery(PictureMimeType.ofImage())// 图片选择器
                                .maxSelectNum(1)// 最大选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.SINGLE)// 单选
                                .enableCrop(true)// 是否裁剪
                                .withAspectRatio(3, 2)// 裁剪比列
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩
                                .cropCompressQuality(60)// 裁剪质量
                                .forResult(type);// 结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:// 拍照获取图片
                        // Camera path crops and compresses the same way and returns under the same
                        // slot-number request code.
                        PictureSelector.create(IDCardActivity.this)
                                .openCamera(PictureMimeType.ofImage())// 图片选择器
                                .enableCrop(true)// 裁剪
                                .withAspectRatio(3, 2)// 裁剪比列
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩
                                .cropCompressQuality(60)// 裁剪质量
                                .forResult(type);// 结果回调onActivityResult code
                        break;
                    case R.id.tv_cancel:// 取消
                        closePopupWindow();
                        break;
                }
                // Runs after every option. For cancel it repeats the earlier call harmlessly,
                // because mPopupWindow is already null.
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
        // The null and isShowing checks make repeated calls safe to issue; nulling the field makes
        // later calls no-ops.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves that slot's previous selection and preview untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the information side. Its list is cleared before adding, so it
                // holds only the newest image, whose compressed file becomes the preview.
                case 1:// 身份证信息页图片
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (selectList1.size() > 0) {
                        selectList1.clear();
                    }
                    selectList1.addAll(images);
                    Glide.with(IDCardActivity.this)
                            .load(selectList1.get(0).getCompressPath())
                            .into(idcardOneImage);
                    break;
                // Request code 2 is the emblem side, handled the same way with selectList2 and
                // idcardTwoImage.
                case 2:// 身份证国徽页图片
                    List<LocalMedia> images2 = PictureSelector.obtainMultipleResult(data);
                    if (selectList2.size() > 0) {
                        selectList2.clear();
                    }
                    selectList2.addAll(images2);
                    Glide.with(IDCardActivity.this)
                            .load(selectList2.get(0).getCompressPath())
                            .into(idcardTwoImage);
                    break;
                // Request code 3 is the handheld photo, handled with selectList3 and
                // idcardThreeImage.
                case 3:// 手持身份证图片
                    List<LocalMedia> images3 = PictureSelector.obtainMultipleResult(data);
                    if (selectList3.size() > 0) {
                        selectList3.clear();
                    }
                    selectList3.addAll(images3);
                    Glide.with(IDCardActivity.this)
                            .load(selectList3.get(0).getCompressPath())
                            .into(idcardThreeImage);
                    break;
            }
        }
    }

    /**
     * 提交认证信息
     */
    private void uploadFormPictore() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Only id and uuid are signed; the sign entry is added after getSign returns, so it is not
        // part of its own input.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        // Sends the three keyed files in photoList along with the signed parameters to the same
        // endpoint the health certificate upload uses.
        MyOKHttpclient.uploadFiles(HttpUtils.SET_AUNTAUTH, photoList, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success needs status 200 and result 1; the server message is shown in both
                // branches, and only success closes the activity.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(IDCardActivity.this, bean.getMsg());
                    IDCardActivity.this.finish();
                } else {
                    ToastUtils.show(IDCardActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the three selections stay in place, so tapping confirm again rebuilds
                // photoList and retries the upload.
                super.onFailure(e);
                LogUtils.e("content_认证接口", "失败");
                ToastUtils.show(IDCardActivity.this, "上传失败，请检查网络连接");
            }
        });
    }

}
