/*
 * Lets the user attach certificate photos for one service category and upload them. onCreate sets
 * up the list and reads the launching extras. With isfrom 1 the list starts with one blank entry
 * for a service being added; otherwise the entries come from the category serialized under "data".
 * Tapping an entry image or the add text opens a prompt and then a gallery or camera sheet, and
 * onActivityResult writes the compressed image path into the tapped entry or into a new one, as
 * isAdd decides. Submit uploads each entry that has a local path and counts sends and replies.
 * When the counts meet, add-service mode posts the service; otherwise the screen finishes with
 * RESULT_OK.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseActivity;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.QuadataBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.adapter.CertificateAdapter;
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

public class CertificateActivity extends BaseActivity{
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

    private CertificateAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Category received under "data" when isfrom is not 1. In add-service mode it stays null and
     * cateid from the extras is used instead.
     */
    private QuadataBean.DataBeanX bean;
    /**
     * Backing list of the adapter. An entry with a url holds a local image path to upload; an
     * entry with an id came from the category's existing certificates.
     */
    private List<QuadataBean.DataBeanX.DataBean> dataBeanList;
    /**
     * Entry that the next picked image is written into when isAdd is false. The item click
     * listener sets it to the tapped list element, or it is the blank entry created at start.
     */
    private QuadataBean.DataBeanX.DataBean dataBean;
    private List<LocalMedia> selectList = new ArrayList<>();//图片选择list
    /**
     * True after the add text is tapped, so the next image becomes a new entry. False after an
     * entry image is tapped, so the image replaces that entry's picture.
     */
    private boolean isAdd = false;
    /**
     * Stays 0 when the extras have no isfrom key, which means editing the certificates of an
     * existing category.
     */
    private int isfrom;//1添加服务进入
    /**上传图片数量*/
    private int uploadsSent = 0;
    /**
     * Counts replies from the server, accepted or rejected, for the current submit. Moving on
     * happens only inside a reply that makes it equal to uploadsSent.
     */
    private int uploadsAnswered = 0;
    //添加服务参数
    private String id;
    private String uuid;
    private String cateid;
    private String isrecom;
    private String price;
    private String units;
    private String attrdata;
    private String catename;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        ButterKnife.bind(this);
        titleText.setText("证书上传");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // With nested scrolling off and auto-measure on, the list takes the height of its content
        // instead of scrolling on its own.
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        mAdapter = new CertificateAdapter(R.layout.item_certificate);
        recycleview.setAdapter(mAdapter);
        // Child clicks decide which entry the next picked image replaces.
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // The list must exist before getIntentData runs, because getIntentData adds entries to it.
        dataBeanList = new ArrayList<>();
        getIntentData();
    }
    @OnClick({R.id.title_back, R.id.add_text,R.id.submit_text})
    public void setViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.add_text:
                // Makes the next picked image a new entry rather than a replacement.
                isAdd = true;
                showDialogForm();
                break;
            case R.id.submit_text:
                // Both counters start at zero on every submit, so replies are compared only
                // against the number of uploads started by this submit.
                uploadsSent = 0;
                uploadsAnswered = 0;
                // In add-service mode every entry with a local path is uploaded under cateid from
                // the extras. Entries without a path are skipped, and the toast asks for a
                // certificate only when the list holds just that one entry.
                if(isfrom== 1){
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        // Each upload gets a new map, because sign is computed from the map and
                        // then stored in it.
                        HashMap<String, String> mHashMap = new HashMap<>();
                        mHashMap.put("id", mLoginBean.getData().getId());
                        mHashMap.put("uuid", mLoginBean.getData().getUuid());
                        mHashMap.put("cateid", cateid);
                        // getSign receives the map while it holds only id, uuid and cateid; sign
                        // itself is added afterwards.
                        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
                        LogUtils.e("mHashMap", mHashMap.toString());
                        if(!TextUtils.isEmpty(dataBeanList.get(i).getUrl())){
                            uploadsSent++;
                            uploadFormPictore(mHashMap,new File(dataBeanList.get(i).getUrl()));
                        }else {
                            if(dataBeanList.size() ==1){
                                ToastUtils.show(mContext,"请先添加证书");
                            }
                        }
                        LogUtils.e("上传资质证明", dataBeanList.get(i).toString() + "  cateid" + cateid);
                    }
                }else {
                    // In edit mode, entries without an id are new and are uploaded with the
                    // category id. Entries with an id are uploaded only when their edited flag is
                    // "1", and they also send cert_id.
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if(TextUtils.isEmpty(dataBeanList.get(i).getId())){
                            HashMap<String, String> mHashMap = new HashMap<>();
                            mHashMap.put("id", mLoginBean.getData().getId());
                            mHashMap.put("uuid", mLoginBean.getData().getUuid());
                            mHashMap.put("cateid", bean.getId());
                            mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
                            LogUtils.e("mHashMap", mHashMap.toString());
                            if(!TextUtils.isEmpty(dataBeanList.get(i).getUrl())){
                                uploadsSent++;
                                uploadFormPictore(mHashMap,new File(dataBeanList.get(i).getUrl()));
                            }
                        }else {
                            if("1".equals(dataBeanList.get(i).getIsEdit())){
                                HashMap<String, String> mHashMap = new HashMap<>();
                                mHashMap.put("id", mLoginBean.getData().getId());
                                mHashMap.put("uuid", mLoginBean.getData().getUuid());
                                mHashMap.put("cateid", bean.getId());
                                // setData copied the category's list into dataBeanList in order,
                                // and new entries are only appended, so index i lines up with the
                                // same certificate in both lists.
                                mHashMap.put("cert_id", bean.getData().get(i).getId());
                                mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
                                LogUtils.e("mHashMap", mHashMap.toString());
                                if(!TextUtils.isEmpty(dataBeanList.get(i).getUrl())){
                                    uploadsSent++;
                                    uploadFormPictore(mHashMap,new File(dataBeanList.get(i).getUrl()));
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.title_back:
                finish();
                break;
        }
    }
    /**
     * 获取上一个页面传值
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Only the presence of the isfrom key selects this branch. A value other than 1 loads no
        // entries.
        if (bundle != null && bundle.containsKey("isfrom")) {
            isfrom = bundle.getInt("isfrom");
            switch (isfrom) {
                case 1:
                    id = bundle.getString("id");
                    uuid = bundle.getString("uuid");
                    cateid = bundle.getString("cateid");
                    isrecom = bundle.getString("isrecom");
                    price = bundle.getString("price");
                    units = bundle.getString("units");
                    attrdata = bundle.getString("attrdata");
                    catename = bundle.getString("catename");
                    catenameText.setText("上传"+catename+"资格证（选填）");
                    // The single blank entry is also dataBean, so an image picked for it fills
                    // this entry.
                    dataBean = new QuadataBean.DataBeanX.DataBean();
                    dataBeanList.add(dataBean);
                    mAdapter.setNewData(dataBeanList);
                    break;
            }
        }else {
            bean = (QuadataBean.DataBeanX) getIntent().getExtras().getSerializable("data");
            // A missing category or a missing name leaves the list empty and the heading text
            // unchanged.
            if(bean ==null ||  bean.getName() == null){
            }else {
                catenameText.setText("上传"+bean.getName()+"资格证（选填）");
                setData();
            }
        }

    }
    private void setData(){
        // An empty certificate list, or no list at all, gives one blank entry to tap. An existing
        // list is copied in order and the add text is shown so that more entries can be appended.
        if(bean.getData()!=null &&  bean.getData().size() ==0){
            dataBean = new QuadataBean.DataBeanX.DataBean();
            dataBeanList.add(dataBean);
        }else {
            if(bean.getData()!=null){
                addText.setVisibility(View.VISIBLE);
                for (int i = 0; i < bean.getData().size(); i++) {
                    dataBeanList.add(bean.getData().get(i));
                }
            }else {
                dataBean = new QuadataBean.DataBeanX.DataBean();
                dataBeanList.add(dataBean);
            }
        }
        mAdapter.setNewData(dataBeanList);
    }


    /**
     * Shows a full-screen prompt over a translucent dark background. Tapping its all_pop area
     * dismisses the prompt and opens the sheet for choosing a photo source.
     */
    public void showDialogForm() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.dialog_idcard_prompt, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(findViewById(R.id.title_back), Gravity.BOTTOM, 0, 0);
        LinearLayout all_pop = view.findViewById(R.id.all_pop);
        all_pop.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                window.dismiss();
                showPhotoPopup();
            }

        });
    }

    private void showPhotoPopup() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // The activity window is dimmed to half alpha while the sheet shows, and the dismiss
        // listener sets it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                /*恢复背景透明度*/
                WindowManager.LayoutParams lp = CertificateActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                CertificateActivity.this.getWindow().setAttributes(lp);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:
                        // The gallery picks exactly one image and compresses it asynchronously.
                        // The result arrives in onActivityResult under CHOOSE_REQUEST.
                        PictureSelector.create(CertificateActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                //最大图片选择数量
                                .maxSelectNum(1)
                                //最小选择数量
                                .minSelectNum(1)
                                //每行显示个数
                                .imageSpanCount(4)
                                // 是否压缩
                                .compress(true)
                                //使用同步还是异步的压缩方式 true = 同步
                                .synOrAsy(false)
                                //裁剪质量
                                .cropCompressQuality(60)
                                //单选
                                .selectionMode(PictureConfig.SINGLE)
                                //返回码
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        // The camera reports under the same request code, so one handler in
                        // onActivityResult serves both sources.
                        PictureSelector.create(CertificateActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                //文件压缩
                                .compress(true)
                                //使用同步还是异步的压缩方式 true = 同步
                                .synOrAsy(false)
                                //裁剪质量
                                .cropCompressQuality(60)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Every button closes the sheet here. For cancel, this second call does nothing,
                // because the first call already cleared mPopupWindow.
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(clickListener);
        mCamera.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }
    /**
     * The null check and the isShowing check make repeated calls harmless, and clearing the field
     * drops the reference to the dismissed window.
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
    //图片选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // 如果之前选择了 先清除
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.addAll(images);
                    if(isAdd){
                        dataBean = new QuadataBean.DataBeanX.DataBean();
                        // The compressed path is stored because compress(true) was requested.
                        // Submit later uploads this path as a File.
                        dataBean.setUrl(selectList.get(0).getCompressPath());
                        dataBeanList.add(dataBean);
                        mAdapter.setNewData(dataBeanList);
                    }else {
                        // Writes into the tapped list element itself and sets the edited flag that
                        // submit checks for entries that already have an id.
                        dataBean.setUrl(selectList.get(0).getCompressPath());
                        dataBean.setIsEdit(1);
                        mAdapter.notifyDataSetChanged();
                        addText.setVisibility(View.VISIBLE);
                    }

                    LogUtils.e("照片路径bean", dataBeanList.toString());
                    LogUtils.e("照片路径", selectList.get(0).getCompressPath());
                    break;
            }
        }
    }
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped element is kept by reference, so a later setUrl on dataBean changes that
            // list entry directly.
            QuadataBean.DataBeanX.DataBean clickedBean = (QuadataBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.certificate_default_image:
                    // isAdd and dataBean are set after the prompt opens. That is enough, because
                    // they are read only in onActivityResult, after the user has picked an image.
                    showDialogForm();
                    isAdd= false;
                    dataBean = clickedBean;
                    break;
            }
        }
    };
    /**图片上传接口*/
    private void uploadFormPictore(HashMap<String, String> mHashMap ,File file){
        // Sends the file as the cert_pic part, with the signed map as the form fields, to
        // SET_QUAAUTH.
        MyOKHttpclient.uploadFile(HttpUtils.SET_QUAAUTH, "cert_pic", file, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_资格认证接口", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // A reply counts as success only with status 200 and result 1.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    uploadsAnswered++;
                    LogUtils.e("资格认证","uploadsAnswered"+ uploadsAnswered +" uploadsSent"+ uploadsSent);
                    // Only the reply that makes the counts equal moves on. With two uploads sent,
                    // the first reply gives 1 of 2 and nothing happens; the second gives 2 of 2,
                    // and add-service mode then posts the service while edit mode returns
                    // RESULT_OK.
                    if(uploadsAnswered == uploadsSent){
                        if(isfrom == 1){
                            addServes();
                        }else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }else {
                    // A rejected upload still counts toward uploadsAnswered, so once every upload has
                    // answered the service is added (add-service mode) or the screen closes with
                    // RESULT_OK even then. The server message is shown.
                    uploadsAnswered++;
                    if(uploadsAnswered == uploadsSent){
                        if(isfrom == 1){
                            addServes();
                        }else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    ToastUtils.show(CertificateActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure does not advance uploadsAnswered, so the screen stays open after it.
                super.onFailure(e);
                ToastUtils.show(CertificateActivity.this, "上传失败，请检查网络连接");
            }
        });
    }
    /**添加服务*/
    private void addServes(){
        // Sends the id and uuid taken from the extras, together with cateid, isrecom, price, units
        // and attrdata exactly as they were received.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", id);
        mHashMap.put("uuid", uuid);
        mHashMap.put("cateid", cateid);
        mHashMap.put("isrecom", isrecom);
        mHashMap.put("price", price);
        mHashMap.put("units", units);
        mHashMap.put("attrdata", attrdata);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(HttpUtils.ADD_SERVE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_添加服务", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // The screen closes only on status 200 with result 1. Otherwise it stays open
                // showing the server message, and a second submit uploads every entry that has a
                // path again.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    finish();
                }else {
                    ToastUtils.show(CertificateActivity .this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // After a network failure the screen stays open, so the user can submit again.
                ToastUtils.show(CertificateActivity.this, "添加失败，请检查网络连接");
            }
        });
    }

}
