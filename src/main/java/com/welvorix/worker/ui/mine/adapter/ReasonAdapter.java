/*
 * Puts each string of the list, unchanged, into reason_text of one row of the layout given to the
 * constructor; rows register no click listeners.
 */
package com.welvorix.worker.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;

/**
 * The reviewer's reasons for a rejection, one per row.
 */
public class ReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.reason_text, item);
    }
}
