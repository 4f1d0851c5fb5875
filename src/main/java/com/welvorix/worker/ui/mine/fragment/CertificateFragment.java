/*
 * Lets the worker attach certificate pictures to one service category and send them, in one of
 * three modes chosen by the isfrom argument. The rows live in dataBeanList and are drawn by
 * CertificateAdapter. A tap on a row or on add_text opens a prompt and then an album or camera
 * choice. The picture returned to onActivityResult either replaces that row's picture or becomes a
 * new row, as isAdd and dataBean decide. submit sends each new or replaced row as its own upload
 * and counts the answers; when all are in, uploaded either calls addServes, which posts the
 * service and broadcasts events before returning to MainFragment, or pops back.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.QuadataBean;
import com.welvorix.worker.event.CurremtItemEvent;
import com.welvorix.worker.event.EditServiceEvent;
import com.welvorix.worker.event.FreshServiceListEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.mine.adapter.CertificateAdapter;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 证书上传。isfrom 1：添加服务的最后一步，上传资格证（选填）后提交服务；isfrom 2：添加服务前补传该类别
 * 的资格证后返回；无 isfrom：认证中心的一项资格（"data"），新增或更换证书后返回结果。
 */
public class CertificateFragment extends BaseFragment {

    @BindView(R.id.skip_submit_view)
    View skipSubmitView;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.submit_text)
    TextView submitText;
    @BindView(R.id.add_text)
    TextView addText;
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.skip_submit_text)
    TextView skipSubmitText;
    @BindView(R.id.catename_explain_text)
    TextView catenameExplainText;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;
    Unbinder unbinder;

    /**
     * Request code handed to PictureSelector and matched in onActivityResult; both the album and
     * the camera paths use it.
     */
    private static final int CHOOSE_REQUEST = 188;

    private CertificateAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * The rows on screen. The adapter is given this same list, so adding to it and calling
     * notifyDataSetChanged updates the display.
     */
    private List<QuadataBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    /** The row a picture picked for an existing row goes to. */
    private QuadataBean.DataBeanX.DataBean dataBean;
    /** True when the picked picture is a new row (add_text). */
    private boolean isAdd = false;
    private int isfrom;//1添加服务进入 2添加服务前补传资格证 0认证中心
    /**
     * Category id sent with every upload; it comes from the data bean when isfrom is 0, and from
     * the cateid argument otherwise.
     */
    private String cateid;
    /**
     * Number of uploads started by the last submit; uploaded runs when uploadsAnswered reaches it.
     */
    private int uploadsSent = 0;
    /** Uploads answered by the server, accepted or refused. */
    private int uploadsAnswered = 0;

    /**
     * The bundle must hold what onViewCreated reads: isfrom, and either a serialized data bean
     * (isfrom 0) or cateid and catename. For isfrom 1 it also needs the service fields that
     * addServes sends.
     */
    public static CertificateFragment newInstance(Bundle bundle) {
        CertificateFragment fragment = new CertificateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_certificate, container, false);
        // The unbinder is kept so onDestroyView can release the bound views and the OnClick
        // routing.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("证书上传");
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CertificateAdapter(R.layout.item_certificate);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

        Bundle bundle = getArguments();
        // getInt gives 0 for a missing key, so a bundle without isfrom selects the
        // certification-centre mode.
        isfrom = bundle.getInt("isfrom");
        String catename;
        if (isfrom == 0) {
            QuadataBean.DataBeanX bean = (QuadataBean.DataBeanX) bundle.getSerializable("data");
            cateid = bean.getId();
            catename = bean.getName();
            // add_text is made visible here only when the category already has certificates;
            // otherwise onActivityResult shows it after the first picture is picked.
            if (bean.getData() != null && bean.getData().size() > 0) {
                addText.setVisibility(View.VISIBLE);
                // Copies, so a picture picked here does not show on the certification centre's rows.
                for (QuadataBean.DataBeanX.DataBean item : bean.getData()) {
                    QuadataBean.DataBeanX.DataBean row = new QuadataBean.DataBeanX.DataBean();
                    row.setId(item.getId());
                    row.setUrl(item.getUrl());
                    dataBeanList.add(row);
                }
            }
        } else {
            cateid = bundle.getString("cateid");
            catename = bundle.getString("catename");
            // Only mode 1 offers skipping, which sends the service without certificates.
            if (isfrom == 1) {
                skipSubmitText.setVisibility(View.VISIBLE);
                skipSubmitView.setVisibility(View.VISIBLE);
            }
        }
        // Example: catename 电工 with isfrom 2 gives 上传电工资格证; with isfrom 0 or 1 the title ends in
        // （选填）.
        catenameText.setText("上传" + catename + (isfrom == 2 ? "资格证" : "资格证（选填）"));
        // An empty list still gets one blank row, which the adapter draws as the add sign, so
        // there is always something to tap.
        if (dataBeanList.isEmpty()) {
            dataBeanList.add(new QuadataBean.DataBeanX.DataBean());
        }
        mAdapter.setNewData(dataBeanList);
    }

    @OnClick({R.id.title_back, R.id.submit_text, R.id.add_text, R.id.skip_submit_text})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.add_text:
                isAdd = true;
                showDialogForm();
                break;
            case R.id.submit_text:
                submit();
                break;
            case R.id.skip_submit_text:
                addServes();
                break;
        }
    }

    /** Uploads the added certificates and those given a new picture (with their cert_id). */
    private void submit() {
        // A row is sent when it has a picture and is either new (no id) or marked edited. Example:
        // rows {id 5, server url}, {id 6, picked path, edited} and {no id, picked path} start two
        // uploads, the first with cert_id 6.
        List<QuadataBean.DataBeanX.DataBean> upList = new ArrayList<>();
        for (QuadataBean.DataBeanX.DataBean row : dataBeanList) {
            if (!TextUtils.isEmpty(row.getUrl()) && (TextUtils.isEmpty(row.getId()) || "1".equals(row.getIsEdit()))) {
                upList.add(row);
            }
        }
        if (upList.isEmpty()) {
            ToastUtils.show(mContext, "请先添加证书");
            return;
        }
        // Both counters are set before any request starts, so every answer is compared against
        // this submit's total.
        uploadsSent = upList.size();
        uploadsAnswered = 0;
        for (QuadataBean.DataBeanX.DataBean row : upList) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("id", mLoginBean.getData().getId());
            mHashMap.put("uuid", mLoginBean.getData().getUuid());
            mHashMap.put("cateid", cateid);
            if (!TextUtils.isEmpty(row.getId())) {
                mHashMap.put("cert_id", row.getId());
            }
            // The sign is computed last, over every other parameter, so anything added after it
            // would not be covered.
            mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
            // The row's url is a local path here, because rows holding only a server address are
            // filtered out above.
            uploadFormPictore(mHashMap, new File(row.getUrl()));
        }
    }

    /**图片上传接口*/
    private void uploadFormPictore(HashMap<String, String> mHashMap, File file) {
        MyOKHttpclient.uploadFile(HttpUtils.SET_QUAAUTH, "cert_pic", file, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_资格认证接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // A refused upload only shows its message. It still counts as answered below, so
                // the flow moves on after the last answer whatever the outcomes.
                if (bean.getStatus() != 200 || bean.getResult() != 1) {
                    ToastUtils.show(mContext, bean.getMsg());
                }
                uploadsAnswered++;
                // Only answers that reach onSuccess are counted, so uploaded runs once, after the
                // last of them.
                if (uploadsAnswered == uploadsSent) {
                    uploaded();
                }
            }
        });
    }

    /** Every upload answered: add the service, or go back (with the result for the certification centre). */
    private void uploaded() {
        // Mode 1 goes on to add the service. Mode 2 just pops without a result, and mode 0 also
        // reports RESULT_OK to the fragment below.
        if (isfrom == 1) {
            addServes();
        } else {
            if (isfrom == 0) {
                setFragmentResult(RESULT_OK, new Bundle());
            }
            pop();
        }
    }

    /**添加服务，有sid时为修改*/
    private void addServes() {
        final Bundle bundle = getArguments();
        HashMap<String, String> mHashMap = new HashMap<>();
        // Bundle.getString gives null for a missing key, and that null is put into the map as it
        // is.
        for (String key : new String[]{"id", "uuid", "cateid", "isrecom", "price", "units", "attrdata"}) {
            mHashMap.put(key, bundle.getString(key));
        }
        if (!TextUtils.isEmpty(bundle.getString("sid"))) {
            mHashMap.put("sid", bundle.getString("sid"));
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(HttpUtils.ADD_SERVE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_添加服务", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // An iseditservice of "1" posts EditServiceEvent, and any other value posts
                    // FreshServiceListEvent. In both cases CurremtItemEvent(2) follows, and the
                    // stack is popped back to MainFragment.
                    if ("1".equals(bundle.getString("iseditservice"))) {
                        EventBus.getDefault().post(new EditServiceEvent());
                    } else {
                        EventBus.getDefault().post(new FreshServiceListEvent());
                    }
                    EventBus.getDefault().post(new CurremtItemEvent(2));
                    popTo(MainFragment.class, false);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    /** The prompt over the page; a tap on it opens the album / camera choice. */
    private void showDialogForm() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_idcard_prompt, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // The prompt covers the whole screen and is focusable, so it takes taps until all_pop is
        // touched.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The prompt is dismissed before the photo choice opens, so only one popup is on screen at
        // a time.
        view.findViewById(R.id.all_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                showPhotoPopup();
            }
        });
    }

    private void showPhotoPopup() {
        View bottomView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        mPopupWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // The activity window is dimmed to half opacity while the choice is open. onDismiss
        // restores full opacity, and every way of closing (album, camera, cancel, outside tap)
        // ends in a dismiss.
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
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
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:
                        // Allows exactly one image, compressed. onActivityResult reads the
                        // compressed path, which depends on compress(true) here.
                        PictureSelector.create(CertificateFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(CertificateFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .forResult(CHOOSE_REQUEST);
                        break;
                }
                // Runs for all three buttons, so cancel only closes the popup.
                closePopupWindow();
            }
        };
        bottomView.findViewById(R.id.tv_album).setOnClickListener(clickListener);
        bottomView.findViewById(R.id.tv_camera).setOnClickListener(clickListener);
        bottomView.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    private void closePopupWindow() {
        // Calling it with nothing showing, as onDestroyView may, does nothing. The field is
        // cleared so the next showPhotoPopup creates a new popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // An empty result leaves the rows unchanged.
            if (images.isEmpty()) {
                return;
            }
            String path = images.get(0).getCompressPath();
            // isAdd, set by the tap that opened the prompt, decides between a new row and the
            // tapped row. Example: tapping the blank first row sets dataBean to that row. The
            // picked path fills it, and because the row has no id, submit sends it as new.
            if (isAdd) {
                QuadataBean.DataBeanX.DataBean row = new QuadataBean.DataBeanX.DataBean();
                row.setUrl(path);
                dataBeanList.add(row);
            } else {
                dataBean.setUrl(path);
                // Marks an existing certificate as replaced, so submit sends it with its cert_id.
                dataBean.setIsEdit(1);
                // Once any row has a picture, add_text is shown so more rows can be added.
                addText.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the picture child is handled. The row is remembered by position before the
            // prompt opens, because the result arrives later in onActivityResult.
            if (view.getId() == R.id.certificate_default_image) {
                isAdd = false;
                dataBean = (QuadataBean.DataBeanX.DataBean) adapter.getData().get(position);
                showDialogForm();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is closed first, which also restores the window's opacity through its dismiss
        // listener, and then the views are released; unbind throws if it runs twice.
        closePopupWindow();
        unbinder.unbind();
    }
}
