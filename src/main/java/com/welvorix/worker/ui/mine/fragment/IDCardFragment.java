/*
 * Runs the ID card verification screen: it shows up to three ID photos (the information page, the
 * national emblem side and a hand-held photo), lets the user pick or shoot replacements, and
 * uploads them together in one multipart request. Data comes in as a serialized record inside the
 * arguments bundle. setData turns that record into previews, review-state labels and rejection
 * reasons, and it switches on edit mode when a front photo already exists. An image tap passes
 * through an optional confirm dialog, a photo-requirement popup and a source chooser. The picture
 * selector then returns to onActivityResult with the slot number 1, 2 or 3 as its request code,
 * and that result fills selectList1..3. Submit builds photoList from those lists and sends it; a
 * successful reply reports RESULT_OK and leaves the page.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.AuthdataBean;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.PhptoBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.adapter.ReasonAdapter;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.FastClick;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @projectName: worker
 * @class IDCardFragment
 * @description: 身份证认证
 */
public class IDCardFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView unbinds it, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;
    /**
     * Each of the three slots uses the same set of views: an ImageView that previews the photo and
     * opens the picker, a TextView label under it that setData and onActivityResult make visible,
     * two prompt texts, and a RecyclerView with a heading for rejection reasons.
     */
    @BindView(R.id.prompt_one_text)
    TextView promptOneText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.idcard_one_image)
    ImageView idcardOneImage;
    @BindView(R.id.idcard_one_text)
    TextView idcardOneText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;
    @BindView(R.id.prompt_four_text)
    TextView promptFourText;
    @BindView(R.id.idcard_two_image)
    ImageView idcardTwoImage;
    @BindView(R.id.idcard_two_text)
    TextView idcardTwoText;
    @BindView(R.id.prompt_five_text)
    TextView promptFiveText;
    @BindView(R.id.prompt_six_text)
    TextView promptSixText;
    @BindView(R.id.idcard_three_image)
    ImageView idcardThreeImage;
    @BindView(R.id.idcard_three_text)
    TextView idcardThreeText;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    @BindView(R.id.recycleview_reason_one)
    RecyclerView recycleviewReasonOne;
    @BindView(R.id.reason_one_text)
    TextView reasonOneText;
    @BindView(R.id.recycleview_reason_two)
    RecyclerView recycleviewReasonTwo;
    @BindView(R.id.reason_two_text)
    TextView reasonTwoText;
    @BindView(R.id.recycleview_reason_three)
    RecyclerView recycleviewReasonThree;
    @BindView(R.id.reason_three_text)
    TextView reasonThreeText;

    /**
     * The photo source chooser that is currently open, kept so that closePopupWindow can dismiss
     * it from the click listener; it is null when no chooser is open.
     */
    private PopupWindow mPopupWindow;
    /**
     * One reason adapter per slot; setReasonRecycle creates them and setData fills them, but only
     * for rejected slots.
     */
    private ReasonAdapter mAdapter1, mAdapter2, mAdapter3;
    /**
     * The caller's bundle, unwrapped from the arguments under the key "bundle"; getIntentData
     * reads the serialized record from it under "data".
     */
    private Bundle bundle;
    /**
     * The server record for the three ID photos, with their URLs, review status and rejection
     * reasons; when it is null (first submission), every image tap goes straight to the
     * requirement popup.
     */
    private AuthdataBean.DataBeanXX.IdcardBean bean;
    /**
     * Files for the next upload, rebuilt from the selection lists on each submit; it is created in
     * getIntentData, so submit depends on onViewCreated having run first.
     */
    private List<PhptoBean> photoList;
    /**
     * The user's new picks for each slot, at most one item each: onActivityResult clears a list
     * before adding the single-mode result, and submit reads only item 0. An empty list means the
     * slot keeps its server photo.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();
    private List<LocalMedia> selectList2 = new ArrayList<>();
    private List<LocalMedia> selectList3 = new ArrayList<>();
    /**
     * Set only by setData, when the front page already has a server URL; it changes submit from
     * requiring the front and back pages to sending only the slots that changed.
     */
    private boolean isEdit = false;//是否是修改模式

    /**
     * Wraps the caller's bundle inside a new arguments bundle instead of using it directly, which
     * is why onCreate unwraps it with getBundle("bundle").
     */
    public static IDCardFragment newInstance(Bundle bundle) {
        Bundle mBundle = new Bundle();
        IDCardFragment fragment = new IDCardFragment();
        mBundle.putBundle("bundle", bundle);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundle stays null, and getIntentData reads from it later, so this
        // fragment is meant to be created through newInstance.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("bundle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_idcard, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("身份认证");
        // The order matters: setReasonRecycle creates mAdapter1..3 before getIntentData can reach
        // setData, which calls setNewData on them and would otherwise hit null adapters.
        setReasonRecycle();
        getIntentData();
    }

    @OnClick({R.id.title_back, R.id.idcard_one_image, R.id.idcard_three_image, R.id.idcard_two_image, R.id.makesure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.idcard_one_image://身份证信息
                // A slot with no server photo (no record, no data, no photo object or an empty
                // URL) opens the requirement popup at once; a slot that already has a photo asks
                // for confirmation first. Approved slots don't reach here, because setData
                // disables their image.
                if (bean == null || bean.getData() == null || bean.getData().getIdcard_pic() == null || TextUtils.isEmpty(bean.getData().getIdcard_pic().getUrl())) {
                    showDialogForm(1);
                } else {
                    showSelectDialog(1);
                }
                break;
            case R.id.idcard_two_image://身份证国徽
                // The same test for the emblem side, passing slot 2, which later becomes the
                // picker's request code.
                if (bean == null || bean.getData() == null || bean.getData().getIdcard_rpic() == null || TextUtils.isEmpty(bean.getData().getIdcard_rpic().getUrl())) {
                    showDialogForm(2);
                } else {
                    showSelectDialog(2);
                }
                break;
            case R.id.idcard_three_image://手持身份照片
                // Slot 3, the hand-held photo, follows the same rule; its picker path skips
                // cropping.
                if (bean == null || bean.getData() == null || bean.getData().getIdcard_hpic() == null || TextUtils.isEmpty(bean.getData().getIdcard_hpic().getUrl())) {
                    showDialogForm(3);
                } else {
                    showSelectDialog(3);
                }
                break;
            case R.id.makesure_text:
                // Taps that FastClick reports as too quick are dropped before any file list is
                // built.
                if (FastClick.isFastClick()) {
                    return;
                }
                // start each submission with an empty file list
                photoList.clear();
                // In edit mode only the slots the user re-picked are sent, each under its form
                // key. For example, picking only a new back page sends one file keyed idcard_rpic
                // and keeps the server's front and hand-held photos.
                if (isEdit) {//修改模式下不需要所有图片都要修改
                    if (selectList1.size() > 0) {
                        PhptoBean fileBean = new PhptoBean();
                        fileBean.setKey("idcard_pic");
                        fileBean.setFile(new File(selectList1.get(0).getCompressPath()));
                        photoList.add(fileBean);
                    }
                    if (selectList2.size() > 0) {
                        PhptoBean fileBean = new PhptoBean();
                        fileBean.setKey("idcard_rpic");
                        fileBean.setFile(new File(selectList2.get(0).getCompressPath()));
                        photoList.add(fileBean);
                    }
                    if (selectList3.size() > 0) {
                        PhptoBean fileBean = new PhptoBean();
                        fileBean.setKey("idcard_hpic");
                        fileBean.setFile(new File(selectList3.get(0).getCompressPath()));
                        photoList.add(fileBean);
                    }
                    // If nothing was re-picked, no request is made and only a toast is shown.
                    if (photoList.size() > 0) {
                        uploadFormPictore();
                    } else {
                        ToastUtils.show(mContext, "内容没有修改，不可提交");
                    }

                } else {
                    // A first submission needs the front and the back, checked in that order. If
                    // the front is picked but the back is not, the front entry is already in
                    // photoList when the method returns, and the clear at the top of the next
                    // submit discards it.
                    if (selectList1.size() == 0) {
                        ToastUtils.show(mContext, "请上传身份证信息页");
                        return;
                    }
                    PhptoBean fileBean = new PhptoBean();
                    fileBean.setKey("idcard_pic");
                    fileBean.setFile(new File(selectList1.get(0).getCompressPath()));
                    photoList.add(fileBean);
                    if (selectList2.size() == 0) {
                        ToastUtils.show(mContext, "请上传身份证国徽页");
                        return;
                    }
                    PhptoBean fileBean2 = new PhptoBean();
                    fileBean2.setKey("idcard_rpic");
                    fileBean2.setFile(new File(selectList2.get(0).getCompressPath()));
                    photoList.add(fileBean2);
                    if (selectList3.size() > 0) {//手持身份证照片不是必填项
                        PhptoBean fileBean3 = new PhptoBean();
                        fileBean3.setKey("idcard_hpic");
                        fileBean3.setFile(new File(selectList3.get(0).getCompressPath()));
                        photoList.add(fileBean3);
                    }
                    // Reached with two or three files; the hand-held photo is included only if it
                    // was picked.
                    uploadFormPictore();
                }

                break;
        }

    }

    /**
     * Called from onViewCreated after the adapters exist, so photoList is recreated each time the
     * view is created. The early return checks only for null, so a missing record, data, front
     * photo or front URL keeps first-submission mode, while an empty front URL still reaches
     * setData.
     */
    private void getIntentData() {
        photoList = new ArrayList<>();
        bean = (AuthdataBean.DataBeanXX.IdcardBean) bundle.getSerializable("data");
        if (bean == null || bean.getData() == null || bean.getData().getIdcard_pic() == null || bean.getData().getIdcard_pic().getUrl() == null) {
            return;
        }
        setData();

    }

    /**
     * Runs only when the front photo object is present. It reads the back record and the front and
     * back status without null checks, so those must be present; the hand-held record is optional
     * and is checked each time it is used.
     */
    private void setData() {
        // Edit mode starts only when the front page has a non-empty URL; back or hand-held photos
        // alone do not set it.
        if (!TextUtils.isEmpty(bean.getData().getIdcard_pic().getUrl())) {
            isEdit = true;
            Glide.with(mContext).load(bean.getData().getIdcard_pic().getUrl()).apply(new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading)).into(idcardOneImage);
        }
        if (!TextUtils.isEmpty(bean.getData().getIdcard_rpic().getUrl())) {
            Glide.with(mContext).load(bean.getData().getIdcard_rpic().getUrl()).apply(new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading)).into(idcardTwoImage);
        }
        if (bean.getData().getIdcard_hpic() != null && !TextUtils.isEmpty(bean.getData().getIdcard_hpic().getUrl())) {
            Glide.with(mContext).load(bean.getData().getIdcard_hpic().getUrl()).apply(new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading)).into(idcardThreeImage);
        }

        // Status "2" shows the rejection heading, the reason list and the slot label. Status "1"
        // disables the image so it cannot be tapped and replaces the prompt. Any other value shows
        // only the label. The back slot below repeats this logic.
        if (bean.getData().getIdcard_pic().getStatus().equals("2")) {//驳回
            reasonOneText.setVisibility(View.VISIBLE);
            recycleviewReasonOne.setVisibility(View.VISIBLE);
            mAdapter1.setNewData(bean.getData().getIdcard_pic().getErrcon());
            idcardOneText.setVisibility(View.VISIBLE);
        } else if (bean.getData().getIdcard_pic().getStatus().equals("1")) {//通过
            idcardOneImage.setEnabled(false);
            promptOneText.setText("身份证信息");
            promptTwoText.setVisibility(View.INVISIBLE);
        } else {//待审核
            idcardOneText.setVisibility(View.VISIBLE);
        }
        if (bean.getData().getIdcard_rpic().getStatus().equals("2")) {
            reasonTwoText.setVisibility(View.VISIBLE);
            recycleviewReasonTwo.setVisibility(View.VISIBLE);
            mAdapter2.setNewData(bean.getData().getIdcard_rpic().getErrcon());
            idcardTwoText.setVisibility(View.VISIBLE);
        } else if (bean.getData().getIdcard_rpic().getStatus().equals("1")) {
            idcardTwoImage.setEnabled(false);
            promptThreeText.setText("身份证国徽");
            promptFourText.setVisibility(View.INVISIBLE);
        } else {
            idcardTwoText.setVisibility(View.VISIBLE);
        }
        // The hand-held slot is checked only when it has a photo URL; when it is approved, its
        // first prompt is removed from the layout (GONE) instead of being given new text.
        if (bean.getData().getIdcard_hpic() != null && !TextUtils.isEmpty(bean.getData().getIdcard_hpic().getUrl())) {
            if (bean.getData().getIdcard_hpic().getStatus().equals("2")) {
                reasonThreeText.setVisibility(View.VISIBLE);
                recycleviewReasonThree.setVisibility(View.VISIBLE);
                mAdapter3.setNewData(bean.getData().getIdcard_hpic().getErrcon());
                idcardThreeText.setVisibility(View.VISIBLE);
            } else if (bean.getData().getIdcard_hpic().getStatus().equals("1")) {
                idcardThreeImage.setEnabled(false);
                promptFiveText.setVisibility(View.GONE);
                promptSixText.setVisibility(View.INVISIBLE);
            } else {
                idcardThreeText.setVisibility(View.VISIBLE);
            }
        }

        // Submit is hidden only when all three slots are approved. With no hand-held record the
        // button stays visible, since that photo can still be added. Using "1".equals keeps a null
        // hand-held status from throwing.
        if (bean.getData().getIdcard_pic().getStatus().equals("1") && bean.getData().getIdcard_rpic().getStatus().equals("1") && bean.getData().getIdcard_hpic() != null && "1".equals(bean.getData().getIdcard_hpic().getStatus())) {
            makesureText.setVisibility(View.GONE);
        }


    }

    /**
     * Sets up the three reason lists the same way, each with its own LinearLayoutManager, since a
     * layout manager can be attached to only one RecyclerView. Auto-measure is on and nested
     * scrolling is off, so each list is sized to its items instead of scrolling on its own; the
     * adapters start empty.
     */
    private void setReasonRecycle() {

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        recycleviewReasonOne.setHasFixedSize(true);
        recycleviewReasonOne.setNestedScrollingEnabled(false);
        recycleviewReasonOne.setLayoutManager(layoutManager1);
        mAdapter1 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonOne.setAdapter(mAdapter1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        recycleviewReasonTwo.setHasFixedSize(true);
        recycleviewReasonTwo.setNestedScrollingEnabled(false);
        recycleviewReasonTwo.setLayoutManager(layoutManager2);
        mAdapter2 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonTwo.setAdapter(mAdapter2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setSmoothScrollbarEnabled(true);
        layoutManager3.setAutoMeasureEnabled(true);
        recycleviewReasonThree.setHasFixedSize(true);
        recycleviewReasonThree.setNestedScrollingEnabled(false);
        recycleviewReasonThree.setLayoutManager(layoutManager3);
        mAdapter3 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonThree.setAdapter(mAdapter3);
    }


    //显示修改提示弹窗
    private void showSelectDialog(int type) {
        // Confirm dialog for replacing an existing photo: the cancel listener does nothing, and
        // only the confirm button goes on to showDialogForm with the same slot.
        new DialogUtils(mContext).builder().setTitle("修改").
                setMsg("修改会影响审核，确认修改？").setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogForm(type);
            }
        }).show();
    }

    //显示具体的拍照要求
    public void showDialogForm(int type) {
        // Shows the photo requirements for one slot as a full-window popup. Only types 1, 2 and 3
        // have a layout, so callers must pass one of those. Each layout must contain all_pop, and
        // tapping it closes this popup and opens the source chooser.
        View contentView = null;
        LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (type == 1) {
            contentView = inflater.inflate(R.layout.dialog_idcard_one, null);
        } else if (type == 2) {
            contentView = inflater.inflate(R.layout.dialog_idcard_two, null);
        } else if (type == 3) {
            contentView = inflater.inflate(R.layout.dialog_idcard_three, null);
        }
        contentView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // MATCH_PARENT in both directions covers the whole window, and setFocusable lets the popup
        // receive the back key and touches while it is open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // The background drawable gives the area behind the requirement content its translucent
        // dark fill.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        LinearLayout allPop = contentView.findViewById(R.id.all_pop);
        allPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPhotoPopup(type);
            }
        });
    }


    /**
     * Bottom sheet with album, camera and cancel options. It stores itself in mPopupWindow and
     * dims the activity window to half alpha. The dismiss listener restores full alpha, so the
     * window is undimmed whichever way the sheet closes: outside tap, back key or
     * closePopupWindow.
     */
    private void showPhotoPopup(final int type) {
        View contentView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tv_album = contentView.findViewById(R.id.tv_album);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);//在外面点击取消
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = 0.50f;
        _mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                _mActivity.getWindow().setAttributes(lp);
            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:
                        // The hand-held photo (type 3) is not cropped, while the two card pages
                        // are cropped to 8:5. Each path selects one image, compresses it and
                        // passes the slot number as the request code, which onActivityResult
                        // switches on.
                        if (type == 3) {
                            PictureSelector.create(IDCardFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .enableCrop(false)
                                    .withAspectRatio(1, 1)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);//结果回调onActivityResult code
                        } else {
                            PictureSelector.create(IDCardFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .enableCrop(true)
                                    .withAspectRatio(8, 5)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);
                        }

                        break;
                    case R.id.tv_camera:
                        // Camera capture uses the same crop and compression split by slot as the
                        // album path.
                        if (type == 3) {
                            PictureSelector.create(IDCardFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(false)
                                    .withAspectRatio(1, 1)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);//结果回调onActivityResult code
                        } else {
                            PictureSelector.create(IDCardFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(true)
                                    .withAspectRatio(8, 5)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);
                        }
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                    default:
                        break;
                }
                // Every button ends here, so album and camera also close the chooser after
                // starting the picker. For cancel this is a second call, and it does nothing
                // because the first call nulled mPopupWindow.
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * Dismissing fires the listener that restores window alpha; the field is then set to null so
     * later calls do nothing.
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the slot's previous selection and preview unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        // The request code is the slot number passed to forResult; any other code is ignored.
        switch (requestCode) {
            case 1:
                List<LocalMedia> images1 = PictureSelector.obtainMultipleResult(data);
                // Clearing before adding keeps at most one pick per slot; the preview loads the
                // compressed local file, the same path submit uploads.
                if (selectList1.size() > 0) {
                    selectList1.clear();
                }
                selectList1.addAll(images1);
                Glide.with(this).load(selectList1.get(0).getCompressPath()).apply(new RequestOptions()
                        .error(R.mipmap.icon_image_error)
                        .placeholder(R.mipmap.icon_image_loading)).into(idcardOneImage);
                idcardOneText.setVisibility(View.VISIBLE);
                break;
            case 2:
                List<LocalMedia> images2 = PictureSelector.obtainMultipleResult(data);
                if (selectList2.size() > 0) {
                    selectList2.clear();
                }
                selectList2.addAll(images2);
                Glide.with(this).load(selectList2.get(0).getCompressPath()).apply(new RequestOptions()
                        .error(R.mipmap.icon_image_error)
                        .placeholder(R.mipmap.icon_image_loading)).into(idcardTwoImage);
                idcardTwoText.setVisibility(View.VISIBLE);
                break;
            case 3:
                List<LocalMedia> images3 = PictureSelector.obtainMultipleResult(data);
                if (selectList3.size() > 0) {
                    selectList3.clear();
                }
                selectList3.addAll(images3);
                Glide.with(this).load(selectList3.get(0).getCompressPath()).apply(new RequestOptions()
                        .error(R.mipmap.icon_image_error)
                        .placeholder(R.mipmap.icon_image_loading)).into(idcardThreeImage);
                idcardThreeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    //认证身份证
    private void uploadFormPictore() {
        // Disabled until the request finishes. Both onSuccess and onFailure re-enable it (unless
        // the page was left meanwhile), so a second submit cannot start while one is in flight.
        makesureText.setEnabled(false);
        // Only id and uuid are sent as form fields. The sign is computed while the map holds just
        // those two and is then added, so any field put into the map after it would not be covered
        // by the sign.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        // Posts each entry of photoList as a file under its key, together with the signed form
        // fields.
        MyOKHttpclient.uploadFiles(HttpUtils.SET_AUNTAUTH, photoList, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (makesureText == null) {
                    return;
                }
                makesureText.setEnabled(true);
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口", content.toString());
                // Success requires both status 200 and result 1; any other reply shows the
                // server's message, and the button stays enabled for a retry.
                MessageBean mBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (mBean.getStatus() == 200 && mBean.getResult() == 1) {
                    ToastUtils.show(mContext, mBean.getMsg());
                    // Reports RESULT_OK with an empty bundle to the screen that opened this
                    // fragment for a result, then leaves the page.
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, mBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (makesureText == null) {
                    return;
                }
                makesureText.setEnabled(true);
                LogUtils.e("content_认证接口", "失败");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the picture selector's cache directory for this context when the view is
        // destroyed.
        PictureFileUtils.deleteCacheDirFile(mContext);
        // After unbind, the bound view fields are null, which is what the upload callbacks check
        // before they touch makesureText.
        unbinder.unbind();
    }
}
