/*
 * Adapts a list of driving route steps for a ListView. It inflates one item_drive_segment row per
 * step and fills it with the step's instruction and its formatted distance. Rows are recycled
 * through a holder stored in the view's tag.
 */
package com.welvorix.worker.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.DriveStep;
import com.welvorix.worker.R;
import com.welvorix.worker.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a driving route for a ListView: each step's instruction and its length.
 */
public class DriveSegmentListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Private copy made in the constructor: later changes to the caller's list do not show here,
     * and a null list gives an empty adapter.
     */
    private final List<DriveStep> mSteps = new ArrayList<>();

    public DriveSegmentListAdapter(Context context, List<DriveStep> steps) {
        mContext = context;
        if (steps != null) {
            mSteps.addAll(steps);
        }
    }

    @Override
    public int getCount() {
        return mSteps.size();
    }

    @Override
    public Object getItem(int position) {
        return mSteps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when steps change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drive_segment, parent, false);
            holder = new ViewHolder();
            holder.instructionText = convertView.findViewById(R.id.drive_instruction_text);
            holder.distanceText = convertView.findViewById(R.id.drive_distance_text);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the two findViewById lookups run only
            // once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        DriveStep step = mSteps.get(position);
        holder.instructionText.setText(step.getInstruction());
        // The float distance is cut to a whole number before formatting; for example, 123.9
        // becomes 123.
        holder.distanceText.setText(AMapUtil.getFriendlyLength((int) step.getDistance()));
        return convertView;
    }

    private static class ViewHolder {
        TextView instructionText;
        TextView distanceText;
    }
}
