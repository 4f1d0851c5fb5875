/*
 * Fills each service row with the category name, the open or closed status and its matching action
 * button, the price with a unit suffix, a comma-joined list of sub-item names, an optional
 * suggestion and a recommend switch. The adapter changes no data itself. Five child views are
 * registered for click callbacks, so the host handles delete, edit, open or close, row and
 * recommend taps.
 */
package com.welvorix.worker.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.ServiceBean;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean.DataBeanX, BaseViewHolder> {
    /**
     * Scratch buffer for the joined names; it is reset before each join, so nothing carries over
     * between rows.
     */
    private String context = "";

    public ServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBean.DataBeanX dataBeanX) {
        TextView catenameText = holder.getView(R.id.catename_text);
        TextView isopenText = holder.getView(R.id.isopen_text);
        TextView priceText = holder.getView(R.id.price_text);
        TextView contextText = holder.getView(R.id.context_text);
        TextView suggestText = holder.getView(R.id.suggest_text);
        Switch isrecomSwitch = holder.getView(R.id.isrecom_switch);

        // Both branches set the switch explicitly, so a recycled row never keeps the previous
        // item's state; only "1" checks it.
        if (dataBeanX.getIsrecom().equals("1")) {
            isrecomSwitch.setChecked(true);
        } else {
            isrecomSwitch.setChecked(false);
        }
        catenameText.setText(dataBeanX.getCatename());
        // Only "0" shows the closed state, in red, with the button offering to open. Any other
        // value, null included, shows the open state in green with the button offering to close.
        if ("0".equals(dataBeanX.getIsopen())) {
            isopenText.setText("服务已关闭");
            isopenText.setTextColor(Color.parseColor("#FF2B2B"));
            holder.setText(R.id.open_text, "开启服务");
            holder.setBackgroundRes(R.id.open_text, R.drawable.bg_start_service_round_corners);
        } else {
            isopenText.setText("服务已开启");
            isopenText.setTextColor(Color.parseColor("#6CD04C"));
            holder.setText(R.id.open_text, "关闭服务");
            holder.setBackgroundRes(R.id.open_text, R.drawable.bg_close_service_round_corners);
        }

        // Units "1", "2" and "3" mean per day, week and month, and anything else falls back to per
        // use. For example, price 50 with units "2" shows "50/周".
        if ("1".equals(dataBeanX.getUnits())) {
            priceText.setText(dataBeanX.getPrice() + "/天");
        } else if ("2".equals(dataBeanX.getUnits())) {
            priceText.setText(dataBeanX.getPrice() + "/周");
        } else if ("3".equals(dataBeanX.getUnits())) {
            priceText.setText(dataBeanX.getPrice() + "/月");
        } else {
            priceText.setText(dataBeanX.getPrice() + "/次");
        }
        context = "";
        for (int i = 0; i < dataBeanX.getData().size(); i++) {
            String str = dataBeanX.getData().get(i).getName();
            context += str + ",";
        }
        // Every name adds a trailing comma, so the last character is dropped. Names A and B build
        // "A,B," and display "A,B"; with no names the text is cleared.
        if (context.length() > 1) {
            contextText.setText(context.substring(0, context.length() - 1));
        } else {
            contextText.setText("");
        }

        // GONE rather than an empty text, so a missing suggestion takes no space in the row.
        if (!TextUtils.isEmpty(dataBeanX.getSuggest())) {
            suggestText.setVisibility(View.VISIBLE);
            suggestText.setText(dataBeanX.getSuggest());
        } else {
            suggestText.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.delete_text);
        holder.addOnClickListener(R.id.edit_text);
        holder.addOnClickListener(R.id.open_text);
        holder.addOnClickListener(R.id.all_linear);
        holder.addOnClickListener(R.id.isrecom_image);
    }

}
