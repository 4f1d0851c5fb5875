/*
 * Binds each in-service order card with its category, grab mode, price, address, contact, service
 * period and joined service items. It also shows an optional remark and a status text that carries
 * the appeal state. Each bind builds a fresh horizontal RecyclerView of action buttons from
 * item.getBtn(). A tap on one of them passes its label and this order to the OnClickMyTextView
 * callback that the screen registers. Taps on detail_text go through the adapter's own item-child
 * click listener instead.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.ui.mine.adapter.TextAdapter;

public class OrderServiceingAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {
    public OnClickMyTextView mOnClickMyTextView;
    /**
     * Replaced on every bind, so it refers only to the button adapter of the row bound most
     * recently.
     */
    private TextAdapter mAdapter;

    public OrderServiceingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {
        helper.addOnClickListener(R.id.detail_text);
        View view = helper.getView(R.id.line_view);
        if (helper.getAdapterPosition() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        helper.setText(R.id.catename_text, item.getCatename());
        // Graptype "1" gets the manual-grab label; any other value, null included, gets the
        // automatic one.
        if ("1".equals(item.getGraptype())) {
            helper.setText(R.id.graptype_three_text, "手动抢单");
        } else {
            helper.setText(R.id.graptype_three_text, "自动抢单");
        }

        helper.setText(R.id.price_text, item.getPrice());
        helper.setText(R.id.address_text, item.getAdres() + item.getDeadres());
        helper.setText(R.id.distance_three_text, item.getDistance() + "KM");
        helper.setText(R.id.message_text, item.getName() + "    " + item.getMobile());
        helper.setText(R.id.time_service_text, item.getSerperd());

        // Flattens the two-level item data into one comma-separated list. Names A and B in one
        // group and C in another give "A,B,C," before the trailing comma is cut.
        String content = "";
        for (int i = 0; i < item.getData().size(); i++) {
            for (int z = 0; z < item.getData().get(i).getData().size(); z++) {
                content += item.getData().get(i).getData().get(z).getName() + ",";
            }
        }

        // The text stays empty when there are no groups or no names, which also keeps substring
        // from being called with an end of -1.
        if (content.length() > 0) {
            helper.setText(R.id.content_text, content.substring(0, content.length() - 1));
        } else {
            helper.setText(R.id.content_text, "");
        }
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setGone(R.id.remark_linear, true);
            helper.setText(R.id.remark_text, item.getRemark());
        } else {
            helper.setGone(R.id.remark_linear, false);
        }

        helper.setText(R.id.serviceing_text, item.getTips());
        // Appeal ids "1" and "2" each add their own suffix, and any other non-empty id adds the
        // rejected suffix. A null abnstatus or an empty id leaves the plain status text.
        if (item.getAbnstatus() != null) {
            if (!TextUtils.isEmpty(item.getAbnstatus().getId())) {
                if ("1".equals(item.getAbnstatus().getId())) {
                    helper.setText(R.id.state_text, item.getStatus().getText() + "（申诉中）");
                } else if ("2".equals(item.getAbnstatus().getId())) {
                    helper.setText(R.id.state_text, item.getStatus().getText() + "（申诉通过）");
                } else {
                    helper.setText(R.id.state_text, item.getStatus().getText() + "（申诉驳回）");
                }
            } else {
                helper.setText(R.id.state_text, item.getStatus().getText());
            }
        } else {
            helper.setText(R.id.state_text, item.getStatus().getText());
        }
        RecyclerView recycle_view = helper.getView(R.id.button_recycle);
        // A new layout manager and TextAdapter are made on every bind, so a recycled holder never
        // keeps the previous order's buttons or click target.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recycle_view.setHasFixedSize(true);
        recycle_view.setNestedScrollingEnabled(false);
        recycle_view.setLayoutManager(mLayoutManager);
        mAdapter = new TextAdapter(R.layout.item_text);
        recycle_view.setAdapter(mAdapter);
        mAdapter.setNewData(item.getBtn());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The nested adapter's data are the button labels. The tapped label is looked up
                // by position and handed over together with the order captured for this bind.
                String stringData = (String) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.btn_text:
                        if (mOnClickMyTextView != null) {
                            mOnClickMyTextView.myTextViewClick(stringData, item);
                        }
                        break;
                }
            }
        });
    }

    public void setOnClickMyTextView(OnClickMyTextView onClickMyTextView) {
        this.mOnClickMyTextView = onClickMyTextView;
    }

    /**
     * Implemented by the screen to act on a button by its label for the given order.
     */
    public interface OnClickMyTextView {
        void myTextViewClick(String btnname, OrderBean.DataBeanXX.DataBeanX dataBeanX);
    }
}
