/*
 * A profile self-introduction page where the user edits a short text, attaches one describing
 * video and up to eight pictures, and saves them to the server. After the enter animation the
 * profile is fetched and fills the text box, the rejection notes, the video thumbnail and the
 * picture grid. Saving runs as a chain: the text is posted only if it changed, then a Qiniu token
 * is fetched and the video uploaded if one is pending, then each newly picked picture is uploaded,
 * and the page closes after the last step that applies. Video picks pass through an editor
 * activity and a background compression step, and the click handlers, network callbacks and picker
 * results all share isDelete, videoPathToQiniu, selectImageList and the two picture lists.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.AppContext;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.AyEditUserInfoBean;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.http.UploadManagerUtils;
import com.welvorix.worker.ui.activity.EsayVideoEditActivity;
import com.welvorix.worker.ui.mine.adapter.MineImageAdapter;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.FastClick;
import com.welvorix.worker.utils.FileUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功    能：我的自述页
 */
public class MineMyJsFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView. They become null after unbind in onDestroyView,
     * which is why several network callbacks check etTxt before touching any view.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.video_linear)
    LinearLayout videoLinear;
    @BindView(R.id.et_txt)
    EditText etTxt;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.image_recycle)
    RecyclerView imageRecycle;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which releases the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.delete_video_image)
    ImageView deleteVideoImage;
    @BindView(R.id.selfintro_recon_text)
    TextView selfintroReconText;
    @BindView(R.id.video_recon_text)
    TextView videoReconText;
    /**
     * Grid adapter over picdataBeanList. It is created in initRecycle, so setData and the picture
     * result branches depend on initRecycle having run first.
     */
    private MineImageAdapter mAdapter;
    //选择图片
    public static final int CHOOSE_IMAGE = 100;
    /**
     * Request code for a single camera shot. CHOOSE_IMAGE is the gallery multi-pick; the video
     * flows use PictureConfig.CHOOSE_REQUEST for the camera, 2000 for the gallery and 4000 for the
     * editor activity.
     */
    public static final int CHOOSE_PHOTO = 101;
    /**
     * One slot shared by both bottom popups; closePopupWindow dismisses the popup and nulls this
     * field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Last parsed profile response, null until getUserMessage succeeds, so the click handlers
     * check it and its data before reading fields.
     */
    private UserInfoBean userInfoBean;
    /**
     * Rows shown in the grid, in this order: server pictures, then local picks flagged isselect,
     * then one isadd placeholder whenever fewer than 8 rows precede it.
     */
    private List<UserInfoBean.DataBean.PicdataBean> picdataBeanList;
    /**
     * Pictures already stored on the server. Every grid rebuild after a pick starts from this
     * list, so server rows stay in front of the new picks.
     */
    private List<UserInfoBean.DataBean.PicdataBean> picdataBeanServiceList;
    /**
     * Set from the token response just before sendVideoToQiniu reads it; it is fetched again on
     * every save that uploads a video.
     */
    private String qiNiuToken; //七牛云token
    /**
     * Local path of the video waiting for upload; null or empty means none is pending. The editor
     * result sets it, compression replaces it with the compressed file, and deletion clears it.
     * The save chain uploads a video only when it is non-empty.
     */
    private String videoPathToQiniu;//视频
    /**
     * While true, tapping the thumbnail opens the video picker instead of playing the old server
     * video. Each new video result resets it to false.
     */
    private boolean isDelete = false;//判断是否删除视频
    /**
     * Example: with 3 server pictures setData stores 8 - 3 = 5, which caps the next gallery pick.
     * deletePicture adds one for each server picture removed.
     */
    private int maxImageSelect = 8; //图片可选择的剩余数量
    /**
     * Local pictures picked in this session that sendPicture will upload. Grid rows are matched
     * back to these entries by compressed path.
     */
    private List<LocalMedia> selectImageList = new ArrayList<>();
    private List<LocalMedia> selectPhotoImageList = new ArrayList<>();
    /**
     * Count of upload responses received in uploadFormPictore, from 0 at each sendPicture. The page
     * closes when it equals selectImageList.size().
     */
    private int uploadsAnswered = 0;
    /**
     * Holds the latest video pick; only its first entry is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the page with an empty argument bundle; the page reads no arguments.
     */
    public static MineMyJsFragment newInstance() {
        Bundle args = new Bundle();
        MineMyJsFragment fragment = new MineMyJsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_my_js, container, false);
        // The unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The grid and the profile load wait for the end of the enter animation. initRecycle must
        // run before getUserMessage("0"), because setData appends to picdataBeanList and feeds
        // mAdapter, and both are created there.
        super.onEnterAnimationEnd(savedInstanceState);
        //初始化相册
        initRecycle();
        //获取个人信息
        getUserMessage("0");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound views already exist here, so the title and the text watcher can be attached
        // before the profile arrives.
        titleText.setText("自我介绍");
        //设置监听
        setInputClickLisener();
    }

    @OnClick({R.id.delete_video_image, R.id.title_back, R.id.video_linear, R.id.video_image, R.id.btn_save})
    public void onViewClicked(View view) {
        // One handler for every click bound through @OnClick; the view id selects the branch.
        switch (view.getId()) {
            case R.id.title_back:  //返回
                _mActivity.onBackPressed();
                break;
            case R.id.video_linear: //示例视频点击
                start(VideoPlayerFragment.newInstance("http://qiniu.video.example/demo"));
                break;
            case R.id.video_image:  //视频照片点击
                // Thumbnail tap priority: after a delete, pick a new video; if a local video is
                // pending, play it; if the server has a video, play it when approved or refresh
                // the profile; with no video at all, open the picker.
                if (isDelete) { //删除后，重新选择视频
                    showPhotoPopup();
                } else if (!TextUtils.isEmpty(videoPathToQiniu)) {//判断有没有选取视频，有的话就播放
                    //调用播放器播放
                    start(VideoPlayerFragment.newInstance(videoPathToQiniu));
                } else if (userInfoBean != null && userInfoBean.getData() != null &&
                        !TextUtils.isEmpty(userInfoBean.getData().getVideo_url())) {
                    // Only "1" counts as playable. Any other value calls getUserMessage("1"),
                    // which refreshes the thumbnail and checks the status again.
                    if (userInfoBean.getData().getVideo_status_serve().equals("1")) {
                        start(VideoPlayerFragment.newInstance(userInfoBean.getData().getVideo_url()));
                    } else {
                        //后台查看数据
                        getUserMessage("1");
                    }
                } else {
                    showPhotoPopup();
                }
                break;
            case R.id.delete_video_image:  //删除视频图片
                delPlayTip();
                break;
            case R.id.btn_save: //保存：依次提交简介、上传视频、上传图片
                // Drops rapid repeat taps so the save chain is not started twice in parallel.
                if (FastClick.isFastClick()) {
                    return;
                }
                // Start of the save chain. The text counts as changed when the trimmed box differs
                // from the server selfintro; for example, server "abc" and box "abc " compare
                // equal, so no text is sent. submit then continues on its own to the video and the
                // pictures. If the profile has not loaded, the text step is skipped.
                if (userInfoBean != null && userInfoBean.getData() != null &&
                        !etTxt.getText().toString().trim().equals(userInfoBean.getData().getSelfintro())) {
                    //进行简介提交
                    submit();
                } else if (!TextUtils.isEmpty(videoPathToQiniu)) {
                    //上传视频文件.. 成功后上传图片
                    getQiNiuToken();
                } else if (selectImageList.size() > 0) {
                    //单独发送图片
                    sendPicture();
                } else {
                    // Reached only when the text is unchanged, no video is pending and no pictures
                    // are picked.
                    ToastUtils.show(mContext, "您未做任何修改");
                }
                break;
        }
    }

    //删除播放提示
    private void delPlayTip() {
        // Confirmation dialog for removing the video; the cancel button's listener does nothing
        // and only closes the dialog.
        new DialogUtils(mContext).builder().setTitle("删除视频")
                .setMsg("删除后需重新上传，确定要删除么？")
                .setCancleButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setMakesureButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local state is reset before any server call, so the page shows no video at
                // once, whether or not the server delete later succeeds.
                isDelete = true;
                //删除本地视频文件
                PictureFileUtils.deleteFile(videoPathToQiniu);
                // Clearing the path keeps the save chain from trying to upload the file that was
                // just removed.
                videoPathToQiniu = "";
                deleteVideoImage.setVisibility(View.GONE);
                //设置默认图片
                Glide.with(mContext).load(R.mipmap.icon_video).into(videoImage);
                //删除描述视频
                if (userInfoBean == null || userInfoBean.getData() == null || TextUtils.isEmpty(userInfoBean.getData().getVideo_url())){
                    // If the server has no video (or the profile has not loaded), there is nothing
                    // to delete remotely; only the local file is removed.
                    return;
                }
                // Reached only when the server profile still holds a video URL.
                deleteDescVideo();
            }
        }).show();
    }

    //设置数据
    private void setData() {
        // Copies userInfoBean into the page. It is called only for type "0" and appends to
        // picdataBeanList, which initRecycle has just created empty, so server rows are not added
        // twice.
        UserInfoBean.DataBean data = userInfoBean.getData();
        if (data == null) return;
        //自我介绍
        if (!TextUtils.isEmpty(data.getSelfintro())) {
            etTxt.setText(data.getSelfintro());
            // Puts the cursor after the loaded text so typing continues at its end.
            etTxt.setSelection(etTxt.getText().toString().length());
        }
        //自我介绍，审核驳回原因
        if (data.getSelfintro_status().equals("2")) {
            // A selfintro_status of "2" shows the rejection reason below the text; any other value
            // hides the label.
            selfintroReconText.setText("审核驳回：" + StringUtils.addSeparator(data.getSelfintro_recon()));
        } else {
            selfintroReconText.setVisibility(View.GONE);
        }
        //描述视频
        if (!TextUtils.isEmpty(data.getPic_url())) {
            // pic_url is used as the video's thumbnail; the delete icon is shown only when such a
            // thumbnail exists.
            Glide.with(mContext).load(data.getPic_url()).into(videoImage);
            deleteVideoImage.setVisibility(View.VISIBLE);
        } else {
            deleteVideoImage.setVisibility(View.GONE);
        }
        //描述视频,审核驳回原因
        if (data.getVideo_status().equals("2")) {
            // The same "2" rule applies to the video's rejection reason.
            videoReconText.setText("审核驳回：" + StringUtils.addSeparator(data.getVideo_recon()));
        } else {
            videoReconText.setVisibility(View.GONE);
        }
        //图片
        picdataBeanServiceList = data.getPicdata();
        // Server pictures fill the grid first. Example: 5 server pictures give maxImageSelect 3
        // and then an add cell as row 6; 8 pictures give 0 and no add cell.
        picdataBeanList.addAll(picdataBeanServiceList);
        maxImageSelect = 8 - picdataBeanList.size();
        if (picdataBeanList.size() < 8) {
            UserInfoBean.DataBean.PicdataBean picdataBean = new UserInfoBean.DataBean.PicdataBean();
            picdataBean.setIsadd(true);
            picdataBeanList.add(picdataBean);
        }
        mAdapter.setNewData(picdataBeanList);
    }

    /**
     * Loads the profile. Type "0" fills the whole page; any other type only refreshes the
     * thumbnail and plays the video if approved. With no network the method returns silently.
     */
    private void getUserMessage(final String type) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        // The sign is computed from the map before "sign" itself is added, so it covers id, uuid
        // and version; every request in this page builds its sign the same way.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (etTxt == null) {
                    // Parsing and view updates are skipped once the page's views are gone.
                    return;
                }
                LogUtils.e("content_获取会员信息接口", response.toString());
                userInfoBean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                // A response counts as success only when status is 200 and result is 1; otherwise
                // the server's msg is shown.
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {
                    if ("0".equals(type)) {
                        setData();
                    } else {
                        //设置图片
                        Glide.with(mContext).load(userInfoBean.getData().getPic_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(videoImage);
                        //判断能否播放
                        if (userInfoBean.getData().getVideo_status_serve().equals("1")) {
                            // The refreshed profile is checked again here, so a video approved
                            // since the page opened now plays.
                            start(VideoPlayerFragment.newInstance(userInfoBean.getData().getVideo_url()));
                        } else {
                            ToastUtils.show(mContext, "视频审核中，请稍后");
                        }
                    }
                } else {
                    ToastUtils.show(mContext, userInfoBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden while the views still exist, before unbind clears them.
        hideSoftInput();
        //清除相册缓存
        PictureFileUtils.deleteCacheDirFile(mContext);
        // After this line the bound fields are null, which the network callbacks check for.
        unbinder.unbind();
    }

    //输入框的字数变化监听
    private void setInputClickLisener() {
        etTxt.addTextChangedListener(new TextWatcher() {
            // Used only for the counter; the watcher does not limit input.
            private int maxNum = 50;//设置最大字数

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 50 minus the current length; for example, 12 characters display 38.
                int textNum = maxNum - s.length();
                tvInputNum.setText(textNum + "");
            }

        });
    }

    //提交简介
    private void submit() {
        // Posts the trimmed introduction. On success it continues the chain to the video or the
        // pictures; when neither is pending it returns the text to the previous page and goes
        // back.
        showDialog();
        //获取接口
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("selfintro", etTxt.getText().toString().trim());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_自我介绍", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.EDIT_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The dialog is dismissed before the null check, so it also closes when the page
                // has already been left.
                dismissDialog();
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (etTxt == null) {
                    return;
                }
                LogUtils.e("content_", response.toString());
                AyEditUserInfoBean ayEditUserInfoBean = new Gson().fromJson(response.toString(), AyEditUserInfoBean.class);
                if (ayEditUserInfoBean.status == 200 && ayEditUserInfoBean.result == 1) {
                    //判断是不是视频有没有上传
                    if (!TextUtils.isEmpty(videoPathToQiniu)) {
                        // The text is saved; the video upload continues the chain and itself hands
                        // over to the pictures.
                        getQiNiuToken();
                    } else if (selectImageList.size() > 0) {
                        //单独发送图片
                        sendPicture();
                    } else {
                        ToastUtils.show(mContext, "保存成功");
                        //保存成功后返回上一页面,并带回本页面的内容
                        Bundle bundle = new Bundle();
                        // The result carries the box text untrimmed under "content", while the
                        // server received the trimmed text.
                        bundle.putString("content", etTxt.getText().toString());
                        setFragmentResult(RESULT_OK, bundle);
                        //关闭软键盘
                        hideSoftInput();
                        _mActivity.onBackPressed();
                    }
                } else {
                    ToastUtils.show(mContext, ayEditUserInfoBean.msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    //删除描述视频
    private void deleteDescVideo() {
        // Asks the server to remove the describing video. On success the cached profile forgets
        // the URL, so a later thumbnail tap or delete no longer treats the server video as
        // present. Failures are silent.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_删除视频", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.DELETE_DESC_VIDEO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_删除视频", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    userInfoBean.getData().setVideo_url("");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //获取七牛云Token
    private void getQiNiuToken() {
        // 获取token
        HashMap<String, String> mHashMap = new HashMap<>();
        // Fetches an upload token for the video. Success stores it and starts sendVideoToQiniu; a
        // server error shows its msg and stops the chain; a network failure stops it silently.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取七牛token", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_QINIU_TOKEN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取七牛云token", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    qiNiuToken = messageBean.getData().getToken();
                    //上传文件
                    sendVideoToQiniu();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //上传视频文件
    private void sendVideoToQiniu() {
        // Uploads the pending video with the token and the user id. A failed upload shows a toast
        // and stops, so picked pictures are not sent.
        showLoadingDialog("正在上传视频文件。。。");
        UploadManagerUtils.upLoadVideoToQiniu(qiNiuToken, videoPathToQiniu, mLoginBean.getData().getId(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                dismissLoadingDialog();
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (etTxt == null) {
                    return;
                }
                if (!info.isOK()) {
                    ToastUtils.show(mContext, "视频上传失败，请重试");
                    return;
                }
                //上传视频后，上传图片
                if (selectImageList.size() > 0) {
                    //单独发送图片
                    sendPicture();
                } else {
                    LogUtils.e("七牛云", "上传成功" + response.toString());
                    ToastUtils.show(mContext, "保存成功");
                    //保存成功后返回上一页面,并带回本页面的内容
                    Bundle bundle = new Bundle();
                    bundle.putString("content", etTxt.getText().toString());
                    setFragmentResult(RESULT_OK, bundle);
                    //关闭软键盘
                    hideSoftInput();
                    _mActivity.onBackPressed();
                }
            }
        });
    }

    //设置描述视频
    private void showPhotoPopup() {
        //1.加载布局
        View view = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        //初始化控件
        TextView tv_album = view.findViewById(R.id.tv_album);
        // Builds the bottom popup for choosing a video: the album branch leads to the editor
        // through result 2000, and the camera branch records directly through CHOOSE_REQUEST.
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_album.setText("相册选取");
        tv_camera.setText("拍摄");
        //2.设置PopupWindow的参数
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //3.设置点击外部取消
        mPopupWindow.setOutsideTouchable(true);
        //4.获取焦点
        mPopupWindow.setFocusable(true);
        //5.设置背景颜色变暗
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        // Dims the whole window while the popup is open. The alpha is a window attribute, so the
        // dismiss listener below must restore it to 1.0 or the page would stay dim.
        mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
        //6.设置平滑的动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        //7.显示PopupWindow
        View rootView = mActivity.getWindow().getDecorView();
        // Anchored to the decor view at the bottom, so the popup spans the bottom of the screen
        // whatever view is focused.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //添加监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album://相册选取
                        // Single video from the gallery, requested with code 2000, which
                        // onActivityResult sends on to the editor activity.
                        PictureSelector.create(MineMyJsFragment.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .imageSpanCount(4)// 每行显示个数
                                .videoQuality(0)// 视频录制质量 0 or 1
                                .selectionMode(PictureConfig.SINGLE)// 单选
                                .previewImage(false)// 是否可预览图片
                                .compress(true)// 是否压缩
                                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩图片清晰度比例值 注：.isCamera(false)状态下缩略图也会变模糊
                                .forResult(2000);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera://拍摄
                        //进行录像
                        PictureSelector.create(MineMyJsFragment.this)
                                .openCamera(PictureMimeType.ofVideo())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                                .recordVideoSecond(30)//录制视频秒数
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        // Camera recording is limited to 30 seconds and returns under
                        // CHOOSE_REQUEST, which skips the editor.
                        break;
                    case R.id.tv_cancel://取消
                        // Calling close again after the switch does nothing, because the first
                        // call already nulled mPopupWindow.
                        closePopupWindow();
                        break;

                }
                //隐藏popupWindow
                closePopupWindow();
            }
        };

        // Every button dismisses the popup after starting its picker.
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * 关闭popupWindow
     */
    public void closePopupWindow() {
        // Nulling the field makes repeated calls do nothing and lets the next popup take the slot.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    //压缩视频
    private void compreessionVideo(final String path) {
        // Compresses the video on a worker thread into test/compress under external storage,
        // creating the folder if needed. Until the thread finishes, videoPathToQiniu keeps its
        // earlier value; on URISyntaxException it is never replaced.
        showLoadingDialog("正在压缩视频，请稍后...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                            "test" + File.separator + "compress";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String videoPath = SiliCompressor.with(mContext).compressVideo(path, filePath);
                    // From here a save uploads the compressed file instead of the picked one.
                    videoPathToQiniu = videoPath;
                    LogUtils.e("压缩好了么", videoPath);
                    LogUtils.e("视频大小3", FileUtils.getFileOrFilesSize(videoPath, 3) + "");
                    dismissLoadingDialog();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }

            }
        }).start();
    }

    //初始化相册列表
    private void initRecycle() {
        // Fresh lists on each call, so setData starts from an empty grid.
        picdataBeanList = new ArrayList<>();
        picdataBeanServiceList = new ArrayList<>();
        //layoutManager
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        // Four columns; nested scrolling is switched off so the grid scrolls with its parent
        // instead of by itself.
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // 设置是否自动测量
        mLayoutManager.setAutoMeasureEnabled(true);
        //imageRecycle
        imageRecycle.setHasFixedSize(true);
        imageRecycle.setNestedScrollingEnabled(false);
        imageRecycle.setLayoutManager(mLayoutManager);
        //adapter
        mAdapter = new MineImageAdapter(R.layout.item_mine_image);
        imageRecycle.setAdapter(mAdapter);
        // Clicks on the picture and delete icons inside each cell go to onItemChildClickListener.
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    //具体item点击事件
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is read from the adapter's data, the same list as picdataBeanList after
            // setNewData.
            UserInfoBean.DataBean.PicdataBean picdataBean = (UserInfoBean.DataBean.PicdataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.pic_image:  //添加
                    // Only the placeholder cell opens the picker; taps on real pictures do
                    // nothing.
                    if (picdataBean.isIsadd()) {//判断是否需要添加,需要的话，打开添加弹窗
                        //设置图片弹窗
                        showPhotoImagePopup();
                    }
                    break;
                case R.id.delete_pic_image:  //删除某张图片
                    //判断是否是选择的
                    if (picdataBean.isIsselect()) {
                        for (int i = 0; i < selectImageList.size(); i++) {
                            // Rows and picks are linked only by compressed path, the same value
                            // written into pic_url when the grid was rebuilt.
                            if (selectImageList.get(i).getCompressPath().equals(picdataBean.getPic_url())) {
                                selectImageList.remove(selectImageList.get(i));
                                break;
                            }
                        }
                        picdataBeanList.remove(picdataBean);
                        // An add cell is appended only if the last row is not already one.
                        // Example: 8 full rows, remove one, leaving 7 rows ending in a picture, so
                        // an add cell becomes row 8. maxImageSelect is left as is, because it
                        // counts free slots after server pictures and the gallery reopens with
                        // selectImageList preselected.
                        if (picdataBeanList.size() < 8 && !picdataBeanList.get(picdataBeanList.size() - 1).isIsadd()) {
                            UserInfoBean.DataBean.PicdataBean picdataBean1 = new UserInfoBean.DataBean.PicdataBean();
                            picdataBean1.setIsadd(true);
                            picdataBeanList.add(picdataBean1);
                        }
                        mAdapter.setNewData(picdataBeanList);
                    } else {
                        //移除请求接口删除的图片
                        deletePicture(picdataBean);
                    }
                    break;
            }
        }
    };

    //具体图片设置
    private void showPhotoImagePopup() {
        //1.加载布局
        View view = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        //初始化控件
        TextView tv_album = view.findViewById(R.id.tv_album);
        // Builds the same bottom popup for pictures: a gallery multi-pick returns CHOOSE_IMAGE and
        // a single camera shot returns CHOOSE_PHOTO.
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        //2.设置PopupWindow的参数
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //3.设置点击外部取消
        mPopupWindow.setOutsideTouchable(true);
        //4.获取焦点
        mPopupWindow.setFocusable(true);
        //5.设置背景颜色变暗
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        // Dims the window the same way as the video popup; its dismiss listener below restores the
        // alpha.
        lp.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                _mActivity.getWindow().setAttributes(lp);
            }
        });
        //6.设置平滑的动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        //7.显示PopupWindow
        View rootView = _mActivity.getWindow().getDecorView();
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //添加监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Preselecting selectImageList makes the gallery return the whole selection,
                    // so the CHOOSE_IMAGE branch replaces the list instead of appending. The cap
                    // maxImageSelect counts these preselected items too.
                    case R.id.tv_album://相册选取
                        //进行选择照片
                        PictureSelector.create(MineMyJsFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选
                                .previewImage(false)// 是否可预览图片
                                .enableCrop(false)// 是否裁剪
                                .maxSelectNum(maxImageSelect) //可选择总数
                                .selectionMedia(selectImageList) //已选中的数据集合
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩图片清晰度比例值 注：.isCamera(false)状态下缩略图也会变模糊
                                .forResult(CHOOSE_IMAGE);
                        break;
                    // A camera shot returns exactly one picture, which CHOOSE_PHOTO appends to the
                    // existing picks.
                    case R.id.tv_camera://拍摄
                        //进行拍照
                        PictureSelector.create(MineMyJsFragment.this)
                                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                                .maxSelectNum(1) //可选择总数
                                .minSelectNum(1) //最少选择总数
                                .enableCrop(false)// 是否裁剪
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩图片清晰度比例值 注：.isCamera(false)状态下缩略图也会变模糊
                                .forResult(CHOOSE_PHOTO);
                        break;
                    case R.id.tv_cancel://取消
                        closePopupWindow();
                        break;

                }
                //隐藏popupWindow
                closePopupWindow();
            }
        };

        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    //选择照片的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and the editor closing without a result change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Recorded video: shows the delete icon, keeps only the first result, compresses
                // directly without the editor, and shows the uncompressed file as the thumbnail.
                case PictureConfig.CHOOSE_REQUEST:  //拍摄视频回调
                    //删除和默认样式的不一样
                    deleteVideoImage.setVisibility(View.VISIBLE);
                    isDelete = false;
                    List<LocalMedia> selectListCamera = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.addAll(selectListCamera);
                    String pathCamera = selectList.get(0).getPath();
                    //开始压缩视频
                    compreessionVideo(pathCamera);
                    LogUtils.e("视频大小拍摄", FileUtils.getFileOrFilesSize(pathCamera, 3) + "");
                    LogUtils.e("这里有了没有", selectList.get(0).getPath() + "来了来了");
                    //设置图片
                    Glide.with(mContext).load(selectList.get(0).getPath()).into(videoImage);
                    break;
                // Gallery video goes to EsayVideoEditActivity with its path; the edited file comes
                // back under request 4000. The local list shadows the field, so the field is
                // written through this.selectList.
                case 2000:  //相册选择视频回调
                    //删除和默认样式的不一样
                    deleteVideoImage.setVisibility(View.VISIBLE);
                    isDelete = false;
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (this.selectList.size() > 0) {
                        this.selectList.clear();
                    }
                    this.selectList.addAll(selectList);
                    LogUtils.e("这里有了没有", this.selectList.get(0).getPath() + "来了来了==");
                    LogUtils.e("视频大小1", FileUtils.getFileOrFilesSize(this.selectList.get(0).getPath(), 3) + "");
                    Intent intent = new Intent();
                    intent.putExtra("path", this.selectList.get(0).getPath());
                    intent.setClass(mContext, EsayVideoEditActivity.class);
                    startActivityForResult(intent, 4000);
                    break;
                // Rebuilds the grid from scratch: server rows, then one isselect row per picked
                // image using its compressed path, then an add cell if under 8. Example: 3 server
                // and 5 picks make 8 rows and no add cell.
                case CHOOSE_IMAGE:  //选择了图片
                    //清除之前的数据
                    picdataBeanList.clear();
                    if (picdataBeanServiceList != null && picdataBeanServiceList.size() > 0) {
                        picdataBeanList.addAll(picdataBeanServiceList);
                    }
                    List<LocalMedia> selectListImage = PictureSelector.obtainMultipleResult(data);
                    //添加数据到list
                    if (selectImageList.size() > 0) {
                        selectImageList.clear();
                    }
                    selectImageList.addAll(selectListImage);
                    if (selectImageList.size() > 0) {
                        for (int i = 0; i < selectImageList.size(); i++) {
                            UserInfoBean.DataBean.PicdataBean picdataBean1 = new UserInfoBean.DataBean.PicdataBean();
                            picdataBean1.setPic_url(selectImageList.get(i).getCompressPath());
                            picdataBean1.setIsselect(true);
                            picdataBeanList.add(picdataBean1);
                        }
                    }
                    if (picdataBeanList.size() < 8) {
                        UserInfoBean.DataBean.PicdataBean picdataBean1 = new UserInfoBean.DataBean.PicdataBean();
                        picdataBean1.setIsadd(true);
                        picdataBeanList.add(picdataBean1);
                    }
                    mAdapter.setNewData(picdataBeanList);
                    break;
                // Keeps the earlier picks and appends the new shot to both the grid and
                // selectImageList. Example: 3 server, 2 earlier picks and 1 shot make 6 rows plus
                // an add cell.
                case CHOOSE_PHOTO: //拍摄照片
                    //清除之前的数据
                    picdataBeanList.clear();
                    if (picdataBeanServiceList != null && picdataBeanServiceList.size() > 0) {
                        picdataBeanList.addAll(picdataBeanServiceList);
                    }
                    //添加数据到list
                    List<LocalMedia> selectListPhoto = PictureSelector.obtainMultipleResult(data);
                    if (selectImageList.size() > 0) {
                        for (int i = 0; i < selectImageList.size(); i++) {
                            UserInfoBean.DataBean.PicdataBean picdataBean1 = new UserInfoBean.DataBean.PicdataBean();
                            picdataBean1.setPic_url(selectImageList.get(i).getCompressPath());
                            picdataBean1.setIsselect(true);
                            picdataBeanList.add(picdataBean1);
                        }
                    }
                    UserInfoBean.DataBean.PicdataBean picdataBean1 = new UserInfoBean.DataBean.PicdataBean();
                    picdataBean1.setPic_url(selectListPhoto.get(0).getCompressPath());
                    picdataBean1.setIsselect(true);
                    picdataBeanList.add(picdataBean1);
                    selectImageList.addAll(selectListPhoto);
                    if (picdataBeanList.size() < 8) {
                        UserInfoBean.DataBean.PicdataBean picdataBean2 = new UserInfoBean.DataBean.PicdataBean();
                        picdataBean2.setIsadd(true);
                        picdataBeanList.add(picdataBean2);
                    }
                    mAdapter.setNewData(picdataBeanList);
                    break;
                // The edited path is stored and shown at once, and compression then replaces it
                // when it finishes.
                case 4000:  //编辑视频
                    if (data != null) {
                        //控制删除按钮显示
                        deleteVideoImage.setVisibility(View.VISIBLE);
                        isDelete = false;
                        // The editor returns the file under the "videopath" extra.
                        String path = data.getStringExtra("videopath");
                        videoPathToQiniu = path;
                        Glide.with(this).load(path).into(videoImage);
                        //开启线程压缩视频
                        compreessionVideo(path);
                        LogUtils.e("这里有了没有", path + "4000");
                    }
                    break;
            }
        }
    }

    /**
     * Deletes one server picture by its id. With no network it does nothing. On success it removes
     * the row from both lists, restores the add cell if needed, and frees one slot. Example: 8
     * server pictures leave maxImageSelect at 0; one delete leaves 7 rows, an add cell and 1 slot.
     */
    private void deletePicture(UserInfoBean.DataBean.PicdataBean picdataBean) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        showDialog();
        //获取接口
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("picid", picdataBean.getId());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_图片删除接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.DELETE_PICTURE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_图片删除接口", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    picdataBeanList.remove(picdataBean);
                    // The row is also dropped from the server list, so later grid rebuilds after a
                    // pick do not bring it back.
                    picdataBeanServiceList.remove(picdataBean);
                    if (picdataBeanList.size() < 8 && !picdataBeanList.get(picdataBeanList.size() - 1).isIsadd()) {
                        UserInfoBean.DataBean.PicdataBean picdataBean1 = new UserInfoBean.DataBean.PicdataBean();
                        picdataBean1.setIsadd(true);
                        picdataBeanList.add(picdataBean1);
                    }
                    maxImageSelect = maxImageSelect + 1;
                    mAdapter.setNewData(picdataBeanList);
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    //发送图片
    private void sendPicture() {
        // Starts one upload per picked picture, each with its own freshly signed map. The uploads
        // run concurrently and the counter is reset first, so a new round starts from 0.
        showDialog();
        uploadsAnswered = 0;
        for (int i = 0; i < selectImageList.size(); i++) {
            //获取本地压缩后的图片
            File imageFile = new File(selectImageList.get(i).getCompressPath());
            //获取接口
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("id", mLoginBean.getData().getId());
            mHashMap.put("uuid", mLoginBean.getData().getUuid());
            mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
            LogUtils.e("mHashMap", mHashMap.toString());
            uploadFormPictore(mHashMap, imageFile);
        }
    }

    //上传图片
    private void uploadFormPictore(HashMap<String, String> mHashMap, File imagePath) {
        // Sends the file as the multipart field "pic" along with the signed fields.
        MyOKHttpclient.uploadFile(HttpUtils.UPLOAD_PICTURE, "pic", imagePath, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (etTxt == null) {
                    return;
                }
                LogUtils.e("content_个人中心简介图片上传接口", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                // Success and server-side errors both count as answered, so the page closes after
                // the last answer either way. Example: with 3 picks the third answer brings the
                // count to 3 and triggers the close.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    uploadsAnswered++;
                    if (uploadsAnswered == selectImageList.size()) {
                        //全部上传完成,关闭当前页面
                        dismissDialog();
                        // This end closes the page without setFragmentResult, unlike the text and
                        // video ends.
                        _mActivity.onBackPressed();
                    }
                } else {
                    uploadsAnswered++;
                    if (uploadsAnswered == selectImageList.size()) {
                        dismissDialog();
                        //全部上传完成,关闭当前页面
                        _mActivity.onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A transport failure shows a toast and is not counted, so the round never reaches
                // the close.
                dismissDialog();
                ToastUtils.show(mContext, "图片上传失败，请重试");
            }
        });

    }
}
