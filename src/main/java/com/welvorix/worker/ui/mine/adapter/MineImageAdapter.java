package com.welvorix.worker.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.UserInfoBean;

/**
 * The self-introduction pictures: each picture with its delete sign, and the trailing add cell
 * (isadd) with the add sign and no delete sign. Taps on pic_image and delete_pic_image reach the
 * child-click listener.
 */
public class MineImageAdapter extends BaseQuickAdapter<UserInfoBean.DataBean.PicdataBean, BaseViewHolder> {

    public MineImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.DataBean.PicdataBean item) {
        ImageView picImage = helper.getView(R.id.pic_image);
        if (item.isIsadd()) {
            Glide.with(mContext).clear(picImage);
            picImage.setImageResource(R.mipmap.icon_tousu_add);
            helper.setGone(R.id.delete_pic_image, false);
        } else {
            // pic_url is the server's address, or the local path of a picture not uploaded yet.
            Glide.with(mContext).load(item.getPic_url())
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(picImage);
            helper.setGone(R.id.delete_pic_image, true);
        }
        helper.addOnClickListener(R.id.pic_image);
        helper.addOnClickListener(R.id.delete_pic_image);
    }
}
