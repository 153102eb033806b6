/*
 * RecyclerView adapter that shows a list of strings, one row per string, using the item_menu_main
 * layout. Clicking a whole row hands its string to an OnItemClickListener through the row's tag.
 * The two image views in each row report the list and the row position to an
 * OnChildItemClickListener. Rows can only be inflated after a constructor that takes a list,
 * because only those constructors set the inflater.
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

public class MainAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> mDataList;
    private OnItemClickListener itemClickListener;
    private int type;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView iv_card_icon;
        public ImageView iv_card_jian;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            iv_card_icon = itemView.findViewById(R.id.iv_card_icon);
            iv_card_jian = itemView.findViewById(R.id.iv_card_jian);
        }
    }

    public MainAdapter(Context context) {
    }


    public MainAdapter(Context context, int Type) {
        type = Type;

    }

    public MainAdapter(Context context, List<String> list) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = list;
    }


    public MainAdapter(Context context, List<String> list, int type) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = list;
        this.type = type;
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row.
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

    private MainAdapter.OnChildItemClickListener mChildListener;
    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_menu_main, parent,false);
        // The adapter is the one click listener for every row; the string it reports comes from
        // the tag set during binding.
        view.setOnClickListener(this);
        MainAdapter.ViewHolder holder = new MainAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MainAdapter.ViewHolder viewHolder = (MainAdapter.ViewHolder) holder;
        String data = mDataList.get(position);
        // A null item leaves the title showing whatever text this holder had before.
        if (data != null){
            viewHolder.tvTitle.setText(data);
        }

            // Listeners are set again on every bind, so a recycled holder reports the position it
            // was last bound to; isBold is always passed as false.
            viewHolder.iv_card_icon.setOnClickListener(v -> {
                if (mChildListener != null){
                    mChildListener.onChildItemClick(viewHolder.iv_card_icon,mDataList,position,false);
                }
            });

            viewHolder.iv_card_jian.setOnClickListener(v -> {
                if (mChildListener != null){
                    mChildListener.onChildItemClick(viewHolder.iv_card_jian,mDataList,position,false);
                }
            });


        // The tag is what onClick reads back for this row.
        holder.itemView.setTag(mDataList.get(position));
    }


    /**
     * 整个item的点击，回调item对应的数据
     */

    public void onClick(View v) {
        // Requires setOnItemClickListener to have been called before any row is clicked.
        itemClickListener.onItemClick(v, (String) v.getTag());

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Child clicks are ignored while this listener is null.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener onItemClickListener) {
        this.mChildListener = onItemClickListener;
    }

    public interface OnChildItemClickListener{
        void onChildItemClick(View view, List<String> list, int pos, boolean isBold);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, String data);
    }

}
