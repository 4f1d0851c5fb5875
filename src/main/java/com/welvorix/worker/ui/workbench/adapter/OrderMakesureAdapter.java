/*
 * Binds each order card that is waiting for confirmation and runs a per-row countdown to a
 * deadline one hour (3600 s) after the grab time. convert fills in the static text. It then either
 * starts a CountDownTimer or shows the two prompts in place of the countdown row. Timers are kept
 * in a SparseArray keyed by the countdown TextView's hashCode, so a recycled view holder finds and
 * cancels the timer it ran before. Timers keep running after rows scroll away; the owning screen
 * stops them through cancelAllTimers.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.TimeUtils;

public class OrderMakesureAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {
    // 倒计时，以倒计时文本控件的hashCode为key

    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * 取消所有正在运行的倒计时
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // Cancels without removing, so the entries stay in the array and a later bind of the same
        // view cancels them again harmlessly.
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }


    public OrderMakesureAdapter(int layoutResId) {
        super(layoutResId);
        countDownCounters = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {
        View view = helper.getView(R.id.line_view);
        // The divider shows only above the first card.
        if (helper.getAdapterPosition() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        helper.setText(R.id.cate_text, item.getCatename());
        helper.setText(R.id.adress_text, item.getAdres());
        helper.setText(R.id.distance_text, item.getDistance() + "KM");
        // Units "4" shows the start date alone; every other value shows a start-end range.
        if (item.getUnits().equals("4")) {
            helper.setText(R.id.time_text, StringUtils.formatDate(item.getStartdate()));
        } else {
            helper.setText(R.id.time_text, StringUtils.formatDate(item.getStartdate()) + "-" + StringUtils.formatDate(item.getEnddate()));
        }
        final TextView wait_makesure_time_text = helper.getView(R.id.wait_makesure_time_text);
        LinearLayout wait_makesure_time_linear = helper.getView(R.id.wait_makesure_time_linear);
        TextView prompt_one_text = helper.getView(R.id.prompt_one_text);
        TextView prompt_two_text = helper.getView(R.id.prompt_two_text);
        // Times are in seconds. With grapdate 1000 and curdate 2000 the deadline is 4600, which
        // leaves 2600 s, so setGone shows the countdown row and hides both prompts.
        if (item.getGrapdate() - item.getCurdate() + 3600L > 0L) {
            helper.setGone(R.id.wait_makesure_time_linear, true);
            helper.setGone(R.id.prompt_one_text, false);
            helper.setGone(R.id.prompt_two_text, false);
            // countDownCounters第一次执行时key=wait_makesure_time_text.hashCode()的counter为null
            final CountDownTimer counter = countDownCounters.get(wait_makesure_time_text.hashCode());
            // Cancelling first stops two timers from writing into the same recycled TextView.
            if (counter != null) {
                counter.cancel();
            }
            // This is the same difference as the check above, in milliseconds: 2600 s becomes
            // 2,600,000 ms, ticking once per second.
            long millisUntilFinished = 1000L * (item.getGrapdate() + 3600L - item.getCurdate());
            if (millisUntilFinished > 0L) {
                CountDownTimer newCounter = new CountDownTimer(millisUntilFinished, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick shows the remaining time and stores it on the item. onFinish
                        // then zeroes it and swaps the countdown row for the prompts.
                        wait_makesure_time_text.setText(TimeUtils.formatTime(millisUntilFinished));
                        item.setDetailtime(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        item.setDetailtime(0L);
                        wait_makesure_time_linear.setVisibility(View.GONE);
                        prompt_one_text.setVisibility(View.VISIBLE);
                        prompt_two_text.setVisibility(View.VISIBLE);
                    }
                }.start();
                // Stored under the view's key so the next bind of this view, or cancelAllTimers,
                // can stop it.
                countDownCounters.put(wait_makesure_time_text.hashCode(), newCounter);
            } else {
                wait_makesure_time_linear.setVisibility(View.GONE);
                prompt_one_text.setVisibility(View.VISIBLE);
                prompt_two_text.setVisibility(View.VISIBLE);
            }

        } else {
            helper.setGone(R.id.wait_makesure_time_linear, false);
            helper.setGone(R.id.prompt_one_text, true);
            helper.setGone(R.id.prompt_two_text, true);
        }

        // Clicks on detail_text reach the adapter's item-child click listener with this row's
        // position.
        helper.addOnClickListener(R.id.detail_text);
    }

}
