/*
 * Lists the picked image paths in a grid, loading each into its cell with Glide and showing a
 * delete badge, then appends an add cell while there is room. Taps go to a single OnListener with
 * the position and an action code. The adapter never changes the list itself, so the owner edits
 * it and refreshes.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdeno.lefun.R;

import java.util.List;

/**
 * 反馈图片: the picked pictures, then one "add" cell while fewer than maxCount are picked.
 */
public class UploadImgAdapter extends BaseAdapter {

    public interface OnListener {
        /** type 1: add, 2: preview, 3: delete */
        void onListener(int position, int type);
    }

    private final Context context;
    /**
     * Kept by reference, not copied, so the owner's edits show up after notifyDataSetChanged.
     */
    private final List<String> list;
    private final int maxCount;
    private OnListener listener;

    public UploadImgAdapter(Context context, List<String> list, int maxCount) {
        this.context = context;
        this.list = list;
        this.maxCount = maxCount;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With maxCount 3, two pictures give 3 cells with the last being add, and three pictures
        // give 3 cells with no add cell.
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so this returns null for it.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_img, parent, false);
        }
        ImageView ivImg = convertView.findViewById(R.id.ivImg);
        ImageView ivDelete = convertView.findViewById(R.id.ivDelete);
        final boolean isAdd = position >= list.size();
        if (isAdd) {
            ivImg.setImageResource(R.mipmap.ico_feedback_add);
        } else {
            Glide.with(context).load(list.get(position)).centerCrop().into(ivImg);
        }
        ivDelete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind, so a recycled cell reports its current position, not
        // the one it was created for.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onListener(position, isAdd ? 1 : 2);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onListener(position, 3);
            }
        });
        return convertView;
    }
}
