/*
 * Grid adapter for a list of picture items. An item flagged as the add slot shows a fixed add
 * icon, and every other item shows its picture with a delete badge. Taps are forwarded to a
 * GridListener, which the owner sets through setListener before the grid can be tapped. The owner
 * hands a changed list back through setData, which redraws the grid.
 */
package com.welvorix.worker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.TousuImg;

import java.util.List;

public class TsGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<TousuImg> datas;
    private GridListener listener;

    public TsGridAdapter(Context mContext, List<TousuImg> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setListener(GridListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero cells, so getView is never asked for a
        // position.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public void setData(List<TousuImg> list) {
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view carries its ViewHolder in the tag, so findViewById runs only when a cell
        // is first inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tousu_grid, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_img = view.findViewById(R.id.iv_img);
            holder.iv_del = view.findViewById(R.id.iv_del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TousuImg tr = datas.get(i);
        if (tr.isAdd) {
            Glide.with(mContext).load(R.mipmap.icon_tousu_add).into(holder.iv_img);
            holder.iv_del.setVisibility(View.GONE);
            // Each branch sets or clears the click listeners, because a recycled cell may
            // previously have shown the other kind of item.
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.add();
                }
            });
        } else {
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position this cell was bound for when the delete badge is tapped.
                    listener.del(i);
                }
            });
            Glide.with(mContext).load(tr.pic).into(holder.iv_img);
            // Clearing the listener stops a cell that once showed the add slot from still calling
            // add after it is reused for a picture.
            holder.iv_img.setOnClickListener(null);
        }
        return view;
    }

    public interface GridListener {
        void add();

        void del(int position);
    }

    static class ViewHolder {
        ImageView iv_img;
        ImageView iv_del;
    }
}
