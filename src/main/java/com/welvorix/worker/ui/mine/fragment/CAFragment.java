/*
 * Shows the worker's certification page: the portrait photo with its review state and rejection
 * reasons, the ID card and health certificate states, and a list of qualification certificates.
 * When the view is created it builds both lists and, if a network is available, requests the auth
 * data and the qualification data, whose answers fill the views through the adapters built in
 * initRecycle. Tapping the photo area leads through a prompt popup and a bottom sheet into the
 * picture library. The crop result returns in onActivityResult, is previewed at once and is
 * uploaded as a multipart file. The ID card, health and certificate rows open child pages for
 * result with BACK_SUCCESS, and a successful return reloads both data sets.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.AuthdataBean;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.QuadataBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.adapter.QuadataAdapter;
import com.welvorix.worker.ui.mine.adapter.ReasonAdapter;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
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
 * 认证中心
 */
public class CAFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.photo_image)
    ImageView photoImage;
    @BindView(R.id.edit_text)
    TextView editText;
    @BindView(R.id.photo_linear)
    LinearLayout photoLinear;
    @BindView(R.id.photo_relative)
    RelativeLayout photoRelative;
    @BindView(R.id.reason_reject_text)
    TextView reasonRejectText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_photo_state)
    TextView tvPhotoState;
    @BindView(R.id.identity_linear)
    LinearLayout identityLinear;
    @BindView(R.id.identity_text)
    TextView identityText;
    @BindView(R.id.health_linear)
    LinearLayout healthLinear;
    @BindView(R.id.health_text)
    TextView healthText;
    @BindView(R.id.recycleview_qua)
    RecyclerView recycleviewQua;
    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroyView releases it, after
     * which the bound view fields can no longer be used.
     */
    Unbinder unbinder;

    /**
     * Lists the photo rejection reasons; it is created in initRecycle and filled by setAuthData
     * only when the photo status is 2.
     */
    private ReasonAdapter mAdapter;
    private QuadataAdapter mQuadataAdapter; //认证信息适配器
    /**
     * The last parsed auth response. The identity and health rows read their card objects from it
     * when tapped, so before the first answer arrives they open with an empty bundle.
     */
    private AuthdataBean mAuthdataBean; //认证信息数据

    /**
     * Request code shared by every child page opened for result (ID card, health certificate,
     * certificate item); onFragmentResult reloads both data sets when a child returns RESULT_OK
     * with it.
     */
    private static final int BACK_SUCCESS = 1;

    private List<String> reasonStrList;
    private String nickName;

    /**
     * Puts the nickname into the arguments under the key nickname, which onCreate reads back;
     * arguments survive the system recreating the fragment, unlike constructor parameters.
     */
    public static CAFragment newInstance(String nickname) {
        Bundle args = new Bundle();
        CAFragment fragment = new CAFragment();
        args.putString("nickname", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nickName stays null, and the string concatenation in onViewCreated
        // then shows the text null.
        if (getArguments() != null) {
            nickName = getArguments().getString("nickname");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ca_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("认证中心");
        nameText.setText("" + nickName);
        // Must run before the requests below, because their callbacks pass data to mAdapter and
        // mQuadataAdapter, which initRecycle creates.
        initRecycle();
        //判断是否有网
        if (MyOKHttpclient.isNetworkAvailable()) {
            // Both requests are started one after the other without waiting, and each fills its
            // own part of the page.
            getAuthdata();
            getQuaData();
        } else {
            // When offline, neither request is sent; the user is told to check the connection, and
            // the photo view is handed to Glide with the loading and error drawables set.
            ToastUtils.show(mContext, "请检查网络连接");
            Glide.with(this)
                    .load("")
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(photoImage);
        }
    }

    /**
     * One handler for five bound views, chosen by id. The photo area opens the picker flow
     * directly, while the edit link first asks for confirmation because changing the photo affects
     * its review.
     */
    @OnClick({R.id.edit_text, R.id.health_linear, R.id.identity_linear, R.id.photo_linear, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.photo_linear:
                showImageDialog();
                break;
            case R.id.edit_text:
                showSelectDialog();
                break;
            case R.id.identity_linear: //身份证信息
                // The identity and health rows open only with a connection. Each passes the
                // matching card object from the latest auth data under the key data, or an empty
                // bundle when that object is missing.
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    Bundle bundle = new Bundle();
                    if (mAuthdataBean != null && mAuthdataBean.getData() != null) {
                        if (mAuthdataBean.getData().getIdcard() != null) {
                            bundle.putSerializable("data", mAuthdataBean.getData().getIdcard());
                        }
                    }
                    // Opened for result with BACK_SUCCESS, so a change saved on the child page
                    // comes back through onFragmentResult and refreshes this page.
                    startForResult(IDCardFragment.newInstance(bundle), BACK_SUCCESS);
                } else {
                    ToastUtils.show(mContext, "请检查网络连接");
                }
                break;
            case R.id.health_linear: //健康证
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    Bundle bundle = new Bundle();
                    if (mAuthdataBean != null && mAuthdataBean.getData() != null) {
                        if (mAuthdataBean.getData().getHealthpic() != null) {
                            bundle.putSerializable("data", mAuthdataBean.getData().getHealthpic());
                        }
                    }
                    startForResult(HealthFragment.newInstance(bundle), BACK_SUCCESS);
                } else {
                    ToastUtils.show(mContext, "请检查网络连接");
                }
                break;
        }
    }

    /**
     * Confirmation dialog shown before an existing photo is replaced; only the confirm button
     * continues into showImageDialog, and the cancel listener does nothing itself.
     */
    private void showSelectDialog() {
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
                        showImageDialog();
                    }
                })
                .show();
    }

    /**
     * 显示提示框
     */
    private void showImageDialog() {

        // Builds a full-screen, focusable prompt popup laid over the activity's decor view. It is
        // held only in a local variable, so closePopupWindow never dismisses it.
        final LayoutInflater layoutInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.dialog_photo_prompt_form, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RelativeLayout mRlAllPop = layout.findViewById(R.id.all_pop);
        // A tap anywhere on the root layout dismisses the prompt first and then opens the
        // album/camera sheet, so the two popups never show together.
        mRlAllPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showPhotoPopup();
            }
        });
    }

    private PopupWindow mPopupWindow;

    /**
     * 选择照片弹窗
     */
    private void showPhotoPopup() {
        // Bottom sheet with album, camera and cancel entries. It is stored in mPopupWindow so
        // closePopupWindow can reach it, and each call replaces the previous instance.
        View popupWindow_view = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tv_album = popupWindow_view.findViewById(R.id.tv_album);
        TextView tv_camera = popupWindow_view.findViewById(R.id.tv_camera);
        TextView tv_cancel = popupWindow_view.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(
                popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable and focusable lets a tap outside
        // the sheet dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        //设置背景颜色变化
        WindowManager.LayoutParams layoutParams = _mActivity.getWindow().getAttributes();
        // Dims the whole activity to half opacity while the sheet is up; the dismiss listener sets
        // alpha back to 1, so every way of closing the sheet undoes the dimming.
        layoutParams.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(layoutParams);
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
        // One listener serves all three buttons, and after the switch it always calls
        // closePopupWindow, so the sheet closes on any tap. For cancel it runs twice; the second
        // call does nothing because the first one set the field to null.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Album: single choice among images, no preview, square 1:1 crop, then
                    // asynchronous compression at quality 60. The chosen file comes back to
                    // onActivityResult under CHOOSE_REQUEST.
                    case R.id.tv_album:
                        //打开相册
                        PictureSelector.create(CAFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                .previewImage(false)// 是否可预览图片
                                .enableCrop(true)// 是否裁剪
                                .withAspectRatio(1, 1)// 裁剪比例
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 裁剪压缩质量 默认100
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    // The camera takes exactly one picture (minimum and maximum 1), with the same
                    // square crop and compression. It returns through the same request code, so
                    // onActivityResult treats both sources alike.
                    case R.id.tv_camera:
                        //打开相机
                        PictureSelector.create(CAFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .enableCrop(true)// 是否裁剪
                                .withAspectRatio(1, 1)
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 裁剪压缩质量 默认100
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_cancel:
                        //关闭窗口
                        closePopupWindow();
                        break;
                    default:
                        break;
                }
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(onClickListener);//相册
        tv_camera.setOnClickListener(onClickListener);//拍照
        tv_cancel.setOnClickListener(onClickListener);//关闭
    }

    /**
     * Dismisses the bottom sheet only when it exists and is showing, then clears the field.
     * Dismissing fires the listener that restores the window alpha, and later calls do nothing.
     */
    public void closePopupWindow() {
        if (null != this.mPopupWindow && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
            this.mPopupWindow = null;
        }
    }

    /**
     * The latest picker result. It is replaced on each result and read at index 0 by
     * uploadFormPictore, so it must be filled before an upload starts.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    this.selectList.clear();
                    // The local list shadows this field, hence the explicit this. The field is
                    // cleared first so that index 0 always holds the newest pick.
                    this.selectList.addAll(selectList);
                    // Shows the compressed file at once and swaps the empty add area for the image
                    // and edit link, then uploads. The server state is not fetched again on
                    // success, so this preview stays until the next reload.
                    photoImage.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    photoLinear.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(this.selectList.get(0).getCompressPath())
                            .into(photoImage);
                    uploadFormPictore();
                    break;
            }
        }
    }

    //上传认证图片
    private void uploadFormPictore() {
        // The signature is computed while the map holds only id and uuid, and sign is added
        // afterwards; adding it first would change what the signature covers. getAuthdata and
        // getQuaData build their fields the same way.
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        // Sends the compressed file of the first selection as the multipart field imphoto,
        // together with the signed fields.
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "imphoto", new File(selectList.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_认证接口", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                // Success means status 200 with result 1; anything else shows the server's
                // message, and a successful upload triggers no reload.
                if (messageBean.getStatus() != 200 || messageBean.getResult() != 1) {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The server never received the image: say so and show again what it holds.
                LogUtils.e("content_认证接口", "失败");
                ToastUtils.show(mContext, "照片上传失败，请重试");
                getAuthdata();
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Any child page opened with BACK_SUCCESS that returns RESULT_OK triggers a reload
                // of both the auth and the qualification data, so states changed there show here.
                case BACK_SUCCESS:
                    LogUtils.e("上床返回的的", "返回到这里了");
                    getAuthdata();
                    getQuaData();
                    break;
            }
        }
    }

    //获取认证数据
    private void getAuthdata() {
        // Posts the signed id and uuid. The parsed response is kept in mAuthdataBean even when it
        // reports an error, and only a successful one is drawn by setAuthData. A network failure
        // goes only to the base handler and leaves the page as it was.
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTHDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取认证数据", response.toString());
                mAuthdataBean = new Gson().fromJson(response.toString(), AuthdataBean.class);
                if (mAuthdataBean.getStatus() == 200 && mAuthdataBean.getResult() == 1) {
                    setAuthData(mAuthdataBean.getData());
                } else {
                    ToastUtils.show(mContext, mAuthdataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //设置显示内容
    private void setAuthData(AuthdataBean.DataBeanXX dataBeanXX) {
        // The answer can arrive after the user left the page and unbind has nulled the views.
        if (tvPhotoState == null) {
            return;
        }
        //照片认证情况
        if (dataBeanXX.getImphoto() != null && dataBeanXX.getImphoto().getUrl() != null) {
            // A photo URL means a photo was submitted, so the image, edit link and state label
            // replace the add area; without one the add area returns and the state, reason and
            // edit views are hidden.
            photoImage.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            photoLinear.setVisibility(View.GONE);
            //显示获取到的图片
            Glide.with(this)
                    .load(dataBeanXX.getImphoto().getUrl())
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(photoImage);
            //判断是否被拒绝
            if (dataBeanXX.getImphoto().getStatus().equals("2")) {
                // Status 2 shows the reason heading and list, and the list gets the server's
                // errcon strings; any other status hides both.
                reasonRejectText.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.VISIBLE);
                reasonStrList = dataBeanXX.getImphoto().getErrcon();
                mAdapter.setNewData(reasonStrList);
            } else {
                reasonRejectText.setVisibility(View.GONE);
                recycleview.setVisibility(View.GONE);
            }
            // The label maps 0, 1 and 2 to pending, passed and rejected, shown in grey, the green
            // resource color and red. Any other status leaves the label visible with its previous
            // text.
            tvPhotoState.setVisibility(View.VISIBLE);
            if (dataBeanXX.getImphoto().getStatus().equals("0")) {
                tvPhotoState.setText("待审核");
                tvPhotoState.setTextColor(Color.parseColor("#999999"));
            } else if (dataBeanXX.getImphoto().getStatus().equals("1")) {
                tvPhotoState.setText("已通过");
                tvPhotoState.setTextColor(getResources().getColor(R.color.green_text));
            } else if (dataBeanXX.getImphoto().getStatus().equals("2")) {
                tvPhotoState.setText("已驳回");
                tvPhotoState.setTextColor(Color.parseColor("#FF0000"));
            }
        } else {
            tvPhotoState.setVisibility(View.GONE);
            photoImage.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            photoLinear.setVisibility(View.VISIBLE);
            reasonRejectText.setVisibility(View.GONE);
            recycleview.setVisibility(View.GONE);
        }

        //身份认证情况
        if (dataBeanXX.getIdcard() != null) {
            // ID card codes 1 to 5 map to go set up, under review, expired, failed and passed. A
            // null card or an unknown code leaves the row text unchanged.
            if ("1".equals(dataBeanXX.getIdcard().getStatus())) { //1-未申报
                identityText.setText("去设置");
            } else if ("2".equals(dataBeanXX.getIdcard().getStatus())) { //2-审核中
                identityText.setText("审核中");
                identityText.setTextColor(Color.parseColor("#999999"));
            } else if ("3".equals(dataBeanXX.getIdcard().getStatus())) { //已过期
                identityText.setText("已过期");
            } else if ("4".equals(dataBeanXX.getIdcard().getStatus())) { //审核失败
                identityText.setText("审核失败");
            } else if ("5".equals(dataBeanXX.getIdcard().getStatus())) { //审核成功
                identityText.setText("审核通过");
                identityText.setTextColor(getResources().getColor(R.color.green_text));
            }
        }

        //健康证情况
        if (dataBeanXX.getHealthpic() != null) {
            // The health certificate uses the same five codes and texts as the ID card row.
            if ("1".equals(dataBeanXX.getHealthpic().getStatus())) { //1-未申报
                healthText.setText("去设置");
            } else if ("2".equals(dataBeanXX.getHealthpic().getStatus())) { //2-审核中
                healthText.setText("审核中");
                healthText.setTextColor(Color.parseColor("#999999"));
            } else if ("3".equals(dataBeanXX.getHealthpic().getStatus())) { //已过期
                healthText.setText("已过期");
            } else if ("4".equals(dataBeanXX.getHealthpic().getStatus())) { //审核失败
                healthText.setText("审核失败");
            } else if ("5".equals(dataBeanXX.getHealthpic().getStatus())) { //审核成功
                healthText.setText("审核通过");
                healthText.setTextColor(getResources().getColor(R.color.green_text));
            }
        }
    }

    //获取资格数据
    private void getQuaData() {
        // Sends the same signed request as getAuthdata to the qualification endpoint. On success
        // the list replaces the adapter's data, a server error shows its message, and a network
        // failure changes nothing.
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_QUADATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取资格认证数据", response.toString());
                QuadataBean quadataBean = new Gson().fromJson(response.toString(), QuadataBean.class);
                if (quadataBean.getStatus() == 200 && quadataBean.getResult() == 1) {
                    mQuadataAdapter.setNewData(quadataBean.getData());
                } else {
                    ToastUtils.show(mContext, quadataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Each list gets its own LinearLayoutManager, because one layout manager can belong to only
     * one RecyclerView. Nested scrolling is off so both lists move with the surrounding page
     * instead of scrolling on their own.
     */
    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        recycleviewQua.setHasFixedSize(true);
        recycleviewQua.setNestedScrollingEnabled(false);
        recycleviewQua.setLayoutManager(layoutManager2);

        //失败原因
        mAdapter = new ReasonAdapter(R.layout.item_reason);
        recycleview.setAdapter(mAdapter);
        //资格认证信息
        mQuadataAdapter = new QuadataAdapter(R.layout.item_quadata);
        recycleviewQua.setAdapter(mQuadataAdapter);
        // The child click listener is a field initialized when the fragment is constructed, so it
        // already exists when this runs.
        mQuadataAdapter.setOnItemChildClickListener(onItemclickListener);
    }

    /**
     * Message id taken from StatisticalUtils when the page becomes visible; the same id is passed
     * to addLog for AppConfig.CA_PAGEID when the page is hidden.
     */
    private String msgidStr;
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.CA_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Logs only when an id was obtained; a null or empty id skips the call.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.CA_PAGEID, msgidStr);
        }
    }

    /**
     * Handles taps on child views of qualification items. Only qua_linear reacts: it opens the
     * certificate page with the tapped item under the key data and request code BACK_SUCCESS.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            QuadataBean.DataBeanX item = (QuadataBean.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.qua_linear:
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", item);
                        startForResult(CertificateFragment.newInstance(bundle), BACK_SUCCESS);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理所有图片缓存
        PictureFileUtils.deleteCacheDirFile(mContext);
        // Releases the view bindings made in onCreateView; a recreated view binds again there.
        unbinder.unbind();
    }
}
