/*
 * Lets the user view and upload a health certificate image. The caller passes a bundle through
 * newInstance whose "data" entry holds the current HealthpicBean; onViewCreated reads it, and
 * setData shows the stored image, locks the screen when the status is "1" and lists the returned
 * reasons when it is "2". Tapping the image leads through a confirm dialog, an explanation popup
 * and a bottom sheet to PictureSelector. The picked image comes back in onActivityResult and is
 * kept in selectList. Submit sends that image together with a signed id and uuid to the server,
 * and on an accepted reply returns RESULT_OK and goes back.
 */
package com.welvorix.worker.ui.mine.fragment;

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
 * @Desc 健康证认证
 */
public class HealthFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The bottom sheet currently shown by showPhotoPopup. closePopupWindow nulls it after
     * dismissing, so a second close does nothing.
     */
    private PopupWindow mPopupWindow;
    private Bundle bundle;
    private ReasonAdapter mAdapter;
    /**
     * The certificate record passed in through the arguments. It may stay null, and then tapping
     * the image goes straight to the upload flow.
     */
    private AuthdataBean.DataBeanXX.HealthpicBean bean;
    /**
     * Images returned by the picker. onActivityResult replaces its content on each pick, and
     * submit requires exactly one entry.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.prompt_one_text)
    TextView promptOneText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;
    @BindView(R.id.prompt_four_text)
    TextView promptFourText;
    @BindView(R.id.certificate_image)
    ImageView certificateImage;
    @BindView(R.id.certificate_text)
    TextView certificateText;
    @BindView(R.id.reason_text)
    TextView reasonText;


    /**
     * Nests the caller's bundle under the "bundle" key of the arguments; onCreate unwraps it from
     * the same key.
     */
    public static HealthFragment newInstance(Bundle bundle) {
        Bundle mBundle = new Bundle();
        mBundle.putBundle("bundle", bundle);
        HealthFragment fragment = new HealthFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundle stays null.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("bundle");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_health, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("证书上传");
        // Auto-measure with nested scrolling turned off lets the reason list take the height of
        // all its rows instead of scrolling by itself.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(manager);
        mAdapter = new ReasonAdapter(R.layout.item_reason);
        recycleview.setAdapter(mAdapter);
        // Runs after mAdapter is set, because setData feeds the reasons into the adapter when the
        // status is "2".
        getIntentData();
    }

    @OnClick({R.id.title_back, R.id.submit_text, R.id.certificate_image})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.certificate_image:  //点击事件
                // An existing image can only be replaced after a confirm dialog, and not at all
                // when the status is "1". For example, status "2" with a url goes to
                // showSelectDialog, while a bean with no url goes straight to showDialogForm.
                if (bean != null && bean.getData()!=null&&!TextUtils.isEmpty(bean.getData().getUrl())){
                    if (!"1".equals(bean.getData().getStatus())) {  //不是成功的情况下，允许编辑
                        showSelectDialog();
                    }
                }else{
                    showDialogForm();
                }
                break;
            case R.id.submit_text:  //提交
                if (FastClick.isFastClick()) { //防止连续点击
                    return;
                }
                // Before any pick the list is empty and the user is told nothing changed. The
                // gallery allows only one image, so a pick makes the size 1.
                if (selectList.size() == 1) {
                    uploadFormPictore();
                } else {
                    ToastUtils.show(mContext, "您未做任何修改");
                }
                break;
        }
    }

    private void getIntentData() {
        // Reads the Serializable "data" entry of the nested bundle. The checks below make sure
        // that setData's calls on getData() and getStatus() get non-null values.
        bean = (AuthdataBean.DataBeanXX.HealthpicBean) bundle.getSerializable("data");
        if (bean!=null&&bean.getData()!=null&&bean.getData().getStatus()!=null){
            setData();
        }
    }

    private void setData() {
        // Shows the stored image, with the loading placeholder while it loads and the error image
        // if the load fails.
        Glide.with(mContext).load(bean.getData().getUrl())
                .apply(new RequestOptions().error(R.mipmap.icon_image_error).placeholder(R.mipmap.icon_image_loading)).into(certificateImage);
        // Status "1" hides the hint text, the submit button and all prompt lines but the first,
        // leaving a read-only image. Any other status keeps certificateText visible.
        if (bean.getData().getStatus().equals("1")) {
            certificateText.setVisibility(View.GONE);
            submitText.setVisibility(View.GONE);
            promptOneText.setText("健康证");
            promptTwoText.setVisibility(View.GONE);
            promptThreeText.setVisibility(View.GONE);
            promptFourText.setVisibility(View.GONE);
        }else{
            certificateText.setVisibility(View.VISIBLE);
        }
        // Only status "2" reveals the reason label and the list, which is filled from getErrcon().
        if (bean.getData().getStatus().equals("2")) {
            reasonText.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.VISIBLE);
            mAdapter.setNewData(bean.getData().getErrcon());
        }
    }

    /**
     * 是否修改dialog
     */
    private void showSelectDialog() {
        // Cancel only closes the dialog; only confirm continues to showDialogForm.
        new DialogUtils(mContext).builder()
                .setTitle("修改")
                .setMsg("修改会影响审核，确认修改？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogForm();
                    }
                })
                .show();
    }

    /**
     * 说明dialog
     */
    public void showDialogForm() {
        // Builds a full-screen, focusable popup over the activity window that shows the
        // health_certificate_icon image.
        LayoutInflater mLayoutInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = mLayoutInflater.inflate(R.layout.dialog_idcard_prompt, null);
        ImageView healthImage = inflate.findViewById(R.id.health_image);
        healthImage.setImageResource(R.mipmap.health_certificate_icon);
        inflate.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupwindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupwindow.setFocusable(true); // 设置PopupWindow可获得焦点
        //设置PopupWindow弹出窗体的背景
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B0000000")));
        popupwindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        LinearLayout allPop = inflate.findViewById(R.id.all_pop);
        // A tap anywhere on all_pop closes this popup before the bottom sheet opens, so the two
        // are never shown together.
        allPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
                showPhotoPopup();
            }
        });
    }

    /**
     * 底部拍照弹窗
     */
    private void showPhotoPopup() {
        //设置contentView
        View contentView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tvAlbum = contentView.findViewById(R.id.tv_album);
        TextView tvCamera = contentView.findViewById(R.id.tv_camera);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dims the whole activity window to half opacity while the sheet is open. The dismiss
        // listener below restores full opacity, so an outside tap, back or closePopupWindow all
        // undo the dimming.
        final WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        //设置屏幕透明度
        lp.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(lp);
        //PopupWindow消失屏幕变为不透明
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                _mActivity.getWindow().setAttributes(lp);
            }
        });
        //设置popupWindow显示的动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        //在底部显示
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        //相册、拍照、取消的点击事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // Gallery pick of exactly one image, with compression, crop quality 60 and
                        // a 3:2 crop ratio. The result returns to onActivityResult under
                        // CHOOSE_REQUEST.
                        PictureSelector.create(HealthFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)// 每行显示个数
                                .compress(true)
                                .synOrAsy(false)//异步压缩
                                .cropCompressQuality(60)// 裁剪压缩质量
                                .selectionMode(PictureConfig.SINGLE)
                                .withAspectRatio(3, 2)// 裁剪比例
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    // Camera shots use the same request code, so both sources are handled by the
                    // one case in onActivityResult.
                    case R.id.tv_camera:
                        // 单独拍照
                        PictureSelector.create(HealthFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)// 裁剪压缩质量
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Runs for every button, so the sheet closes once the picker is launched. For
                // cancel, this second call finds mPopupWindow null and does nothing.
                closePopupWindow();
            }
        };
        tvAlbum.setOnClickListener(clickListener);
        tvCamera.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }

    /**
     * 关闭底部拍照弹窗
     */
    public void closePopupWindow() {
        // Dismissing fires the dismiss listener, which restores the window opacity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectList and the shown image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Clearing before adding keeps only the latest pick; for example, a second
                    // pick of one image leaves the size at 1, not 2.
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.addAll(list);
                    // Shows the compressed file, which is the same file that uploadFormPictore
                    // later sends.
                    Glide.with(this).load(selectList.get(0).getCompressPath())
                            .apply(new RequestOptions().error(R.mipmap.icon_image_error).placeholder(R.mipmap.icon_image_loading)).into(certificateImage);
                    certificateText.setVisibility(View.VISIBLE);
                    break;

            }
        }

    }

    /**
     * 提交健康证图片
     */
    private void uploadFormPictore() {
        // The button stays disabled until the request ends. Both onSuccess and onFailure re-enable
        // it, unless the page was left meanwhile.
        submitText.setEnabled(false);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The signature is computed over the map while it holds only id and uuid, and is then
        // stored under "sign". Any entry added before this call would change what is signed.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        // Sends the compressed image as the "healthpic" part, together with the signed fields, to
        // HttpUtils.SET_AUNTAUTH.
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "healthpic", new File(selectList.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (submitText == null) {
                    return;
                }
                submitText.setEnabled(true);
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Only a body status of 200 together with result 1 counts as accepted. Otherwise
                // the server's message is shown and the user stays on the page to retry.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    ToastUtils.show(mContext, messageBean.getMsg());
                    // Sets RESULT_OK with an empty bundle as this fragment's result, then leaves
                    // the page.
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (submitText == null) {
                    return;
                }
                submitText.setEnabled(true);
                super.onFailure(error);
                LogUtils.e("content_认证接口", "失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清空图片选择缓存
        PictureFileUtils.deleteCacheDirFile(mContext);
        unbinder.unbind();
    }

}
