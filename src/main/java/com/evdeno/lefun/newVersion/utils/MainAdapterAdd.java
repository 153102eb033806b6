/*
 * RecyclerView adapter for a list of strings shown with the item_menu_main_add layout, one row per
 * string. A row click goes through this adapter's onClick, which passes the row's tagged string to
 * an OnItemClickListener. The icon and the add image in each row report the whole list and the row
 * position to an OnChildItemClickListener. Only the constructors taking a list set the inflater
 * that onCreateViewHolder needs.
 */
package com.evdeno.lefun.newVersion.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;

import java.util.List;

public class MainAdapterAdd extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> mDataList;
    private OnItemClickListener itemClickListener;
    private int type;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView iv_card_icon;
        public ImageView iv_card_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            iv_card_icon = itemView.findViewById(R.id.iv_card_icon);
            iv_card_add = itemView.findViewById(R.id.iv_card_add);
        }
    }

    public MainAdapterAdd(Context context) {
    }


    public MainAdapterAdd(Context context, int Type) {
        type = Type;

    }

    public MainAdapterAdd(Context context, List<String> list) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = list;
    }


    public MainAdapterAdd(Context context, List<String> list, int type) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = list;
        this.type = type;
    }

    /**
     * Stores the given list reference, not a copy, and rebinds every row.
     */
    public void notifyDataSetChanged(List<String> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    private OnChildItemClickListener mChildListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_menu_main_add, parent, false);
        // A single listener, this adapter, serves every row, reading the row's string back from
        // its tag.
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        String data = mDataList.get(position);
        // A null item keeps the title text left from the holder's previous binding.
        if (data != null) {
            viewHolder.tvTitle.setText(data);
        }

        // Rebinding replaces both listeners, so each reports the position from its latest bind;
        // isBold is always false here.
        viewHolder.iv_card_icon.setOnClickListener(v -> {
            if (mChildListener != null) {
                mChildListener.onChildItemClick(viewHolder.iv_card_icon, mDataList, position, false);
            }
        });

        viewHolder.iv_card_add.setOnClickListener(v -> {
            if (mChildListener != null) {
                mChildListener.onChildItemClick(viewHolder.iv_card_add, mDataList, position, false);
            }
        });


        // The tag set here is what onClick passes on for this row.
        holder.itemView.setTag(mDataList.get(position));
    }


    /**
     * 整个item的点击，回调item对应的数据
     */

    public void onClick(View v) {
        // setOnItemClickListener must have been called before any row click.
        itemClickListener.onItemClick(v, (String) v.getTag());

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onItemClickListener) {
        this.mChildListener = onItemClickListener;
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(View view, List<String> list, int pos, boolean isBold);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, String data);
    }

}
