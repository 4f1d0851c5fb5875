package com.welvorix.worker.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;

/**
 * A row of text buttons, one per button code ("4" complaint, "13" wage application); taps on
 * btn_text reach the child-click listener.
 */
public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        switch (item) {
            case "4":
                helper.setText(R.id.btn_text, "投诉");
                break;
            case "13":
                helper.setText(R.id.btn_text, "申请工资");
                break;
            default:
                helper.setText(R.id.btn_text, item);
                break;
        }
        helper.addOnClickListener(R.id.btn_text);
    }
}
