package com.welvorix.worker.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.QuadataBean;

/**
 * Certificate pictures, one per row: the uploaded or newly picked picture, or the add sign for an
 * empty row. Taps on the picture (certificate_default_image) reach the child-click listener so a
 * new picture can be picked for that row.
 */
public class CertificateAdapter extends BaseQuickAdapter<QuadataBean.DataBeanX.DataBean, BaseViewHolder> {

    public CertificateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuadataBean.DataBeanX.DataBean item) {
        ImageView image = helper.getView(R.id.certificate_default_image);
        if (TextUtils.isEmpty(item.getUrl())) {
            Glide.with(mContext).clear(image);
            image.setImageResource(R.mipmap.icon_tousu_add);
        } else {
            // The url is either the server's address or the local path of a picked picture.
            Glide.with(mContext).load(item.getUrl())
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(image);
        }
        helper.addOnClickListener(R.id.certificate_default_image);
    }
}
