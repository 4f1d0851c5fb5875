/*
 * Collects a complaint for one order: a text and up to three gallery pictures, sent together as
 * one multipart upload. The imgs list is shared with the grid adapter. The chosen pictures come
 * first, and showImgs appends an add tile whenever fewer than MAX_PICS are chosen. add opens the
 * picker for the free slots, onActivityResult merges the picks back, and del removes one; each
 * ends in showImgs to rebuild the list. When the server accepts, it sets RESULT_OK for the screen
 * that started it and closes.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.PhptoBean;
import com.welvorix.worker.bean.TousuImg;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.adapter.TsGridAdapter;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投诉：投诉内容和最多 3 张图片，图片随投诉一起上传
 */
public class ComplaintsFragment extends BaseFragment implements TsGridAdapter.GridListener {

    /**
     * Caps the picker's selection, the merge in onActivityResult, and whether the add tile is
     * shown.
     */
    private static final int MAX_PICS = 3;

    private String orderid;
    private EditText contentEdit;
    private TsGridAdapter gridAdapter;
    /** The chosen pictures, then the add tile while fewer than MAX_PICS are chosen. */
    private final List<TousuImg> imgs = new ArrayList<>();

    public static ComplaintsFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderid);
        ComplaintsFragment fragment = new ComplaintsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; without them
        // getArguments() returns null and this line throws.
        orderid = getArguments().getString("orderid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("投诉");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        contentEdit = view.findViewById(R.id.content_edit);
        gridAdapter = new TsGridAdapter(mContext, imgs);
        gridAdapter.setListener(this);
        ((GridView) view.findViewById(R.id.photo_grid)).setAdapter(gridAdapter);
        showImgs();
        view.findViewById(R.id.submit_text).setOnClickListener(this::submit);
        return view;
    }

    /**
     * Filters out the add tile, leaving only the real pictures in grid order, so the tile is never
     * counted or uploaded.
     */
    private List<TousuImg> pics() {
        List<TousuImg> pics = new ArrayList<>();
        for (TousuImg img : imgs) {
            if (!img.isAdd) {
                pics.add(img);
            }
        }
        return pics;
    }

    /**
     * Drops any add tile and appends a fresh one at the end when there is room, so the tile is
     * always last and appears at most once. With three pictures no tile is added and the grid has
     * exactly three cells.
     */
    private void showImgs() {
        List<TousuImg> pics = pics();
        imgs.clear();
        imgs.addAll(pics);
        if (imgs.size() < MAX_PICS) {
            TousuImg add = new TousuImg();
            add.isAdd = true;
            imgs.add(add);
        }
        gridAdapter.setData(imgs);
    }

    @Override
    public void add() {
        // Asks only for the free slots: with one picture already chosen, maxSelectNum is 3 - 1 =
        // 2.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_PICS - pics().size())
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void del(int position) {
        // Positions index the grid as shown, pictures first. showImgs then re-adds the add tile
        // that a full grid lacked.
        imgs.remove(position);
        showImgs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the list unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<TousuImg> pics = pics();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The cap is checked again for each returned item, so picks beyond three are
                // dropped: with two chosen and two returned, only the first new one is kept.
                if (pics.size() < MAX_PICS) {
                    TousuImg img = new TousuImg();
                    // Stores the compressed file path, since the picker was opened with
                    // compress(true); submit uploads this path.
                    img.pic = media.getCompressPath();
                    pics.add(img);
                }
            }
            // Puts the merged pictures back into the shared list before showImgs adds the tile
            // again.
            imgs.clear();
            imgs.addAll(pics);
            showImgs();
        }
    }

    private void submit(final View submit) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("content", contentEdit.getText().toString().trim());
        // The sign is computed over the four text fields only. The pictures go up as file parts
        // that it does not cover, and any field put after this line would also be outside it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        List<PhptoBean> files = new ArrayList<>();
        for (TousuImg img : pics()) {
            PhptoBean photo = new PhptoBean();
            // Keys follow the picture order from zero, so two pictures are sent as pic0 and pic1.
            photo.setKey("pic" + files.size());
            photo.setFile(new File(img.pic));
            files.add(photo);
        }
        // The button stays disabled while the upload runs, so a second tap cannot send the
        // complaint twice; both callbacks enable it again.
        submit.setEnabled(false);
        MyOKHttpclient.uploadFiles(HttpUtils.ORDER_COMPLAINT, files, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                submit.setEnabled(true);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // The server's message is shown whatever the outcome; only status 200 with result
                // 1 counts as success.
                ToastUtils.show(mContext, bean.getMsg());
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // An empty bundle with RESULT_OK tells the starting screen that the order
                    // changed.
                    setFragmentResult(RESULT_OK, new Bundle());
                    pop();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                submit.setEnabled(true);
            }
        });
    }
}
