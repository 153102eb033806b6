// Stand-in for com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder (XUI): a holder that finds
// the views of its item.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }
}
