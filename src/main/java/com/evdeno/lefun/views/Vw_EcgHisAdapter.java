/*
 * Feeds an AdapterView with rows that each show ten strings: a time, four a/b pairs and a path,
 * held in ContentData objects inside a LinkedList. getView inflates the row layout only when no
 * recycled view is offered. It caches that row's ten TextViews in a ViewHolder stored as the
 * view's tag, then copies the entry's strings into them. add appends an entry and asks attached
 * views to refresh through notifyDataSetChanged, while clear only empties the list. The
 * constructor keeps the list reference it is given, not a copy, so the caller and the adapter work
 * on the same object.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeno.lefun.R;

import java.util.LinkedList;

public class Vw_EcgHisAdapter extends BaseAdapter {

    /**
     * Backing rows in display order; a position maps directly to an index in this list.
     */
    private LinkedList<ContentData> mData;
    private Context mContext;

    public Vw_EcgHisAdapter(LinkedList<ContentData> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so it must not be null here; add is the only method that
        // creates a list when none exists.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids shift when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // No recycled view: inflate against parent without attaching (the final false), look up
        // each TextView once and store the holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_ecghis_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvId_time = (TextView) convertView.findViewById(R.id.tvId_ecgTime);
            viewHolder.tvId_a1 = (TextView) convertView.findViewById(R.id.tvId_a1);
            viewHolder.tvId_b1 = (TextView) convertView.findViewById(R.id.tvId_b1);
            viewHolder.tvId_a2 = (TextView) convertView.findViewById(R.id.tvId_a2);
            viewHolder.tvId_b2 = (TextView) convertView.findViewById(R.id.tvId_b2);
            viewHolder.tvId_a3 = (TextView) convertView.findViewById(R.id.tvId_a3);
            viewHolder.tvId_b3 = (TextView) convertView.findViewById(R.id.tvId_b3);
            viewHolder.tvId_a4 = (TextView) convertView.findViewById(R.id.tvId_a4);
            viewHolder.tvId_b4 = (TextView) convertView.findViewById(R.id.tvId_b4);
            viewHolder.tvId_path  = (TextView) convertView.findViewById(R.id.tvId_path);

            convertView.setTag(viewHolder);
        } else {
            // Recycled view: its tag still holds the holder built when the view was first
            // inflated, so no findViewById calls are needed.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on every call, so a recycled row never keeps text from the entry it
        // showed before.
        viewHolder.tvId_time.setText(mData.get(position).getTextView_time());
        viewHolder.tvId_a1.setText(mData.get(position).getTextView_a1());
        viewHolder.tvId_b1.setText(mData.get(position).getTextView_b1());
        viewHolder.tvId_a2.setText(mData.get(position).getTextView_a2());
        viewHolder.tvId_b2.setText(mData.get(position).getTextView_b2());
        viewHolder.tvId_a3.setText(mData.get(position).getTextView_a3());
        viewHolder.tvId_b3.setText(mData.get(position).getTextView_b3());
        viewHolder.tvId_a4.setText(mData.get(position).getTextView_a4());
        viewHolder.tvId_b4.setText(mData.get(position).getTextView_b4());
        viewHolder.tvId_path.setText(mData.get(position).getTextView_path());
        return convertView;
    }

    /**
     * Per-row cache of the ten TextViews, one for each string in ContentData.
     */
    private class ViewHolder {
        TextView tvId_time;
        TextView tvId_a1;
        TextView tvId_b1;
        TextView tvId_a2;
        TextView tvId_b2;
        TextView tvId_a3;
        TextView tvId_b3;
        TextView tvId_a4;
        TextView tvId_b4;
        TextView tvId_path;
    }

    /**
     * Removes every entry; unlike add, it does not call notifyDataSetChanged itself.
     */
    public void clear() {
        mData.clear();
    }

    /**
     * Creates the list on first use when the adapter was built with null, appends the entry at the
     * end, and asks attached views to redraw.
     */
    public void add(ContentData  contentData) {
        if (mData == null) {
            mData = new LinkedList<>();
        }
        mData.add(contentData);
        notifyDataSetChanged();
    }

    /**
     * Plain holder of the ten display strings for one row; getView reads it through the getters.
     */
    public static class ContentData {
        private String textView_time;
        private String textView_a1;
        private String textView_b1;

        private String textView_a2;
        private String textView_b2;

        private String textView_a3;
        private String textView_b3;

        private String textView_a4;
        private String textView_b4;
        private String textView_path;

        /**
         * Arguments follow the row order: time, then the pairs a1/b1 to a4/b4, then path.
         */
        public ContentData(String textView_time,
                           String textView_a1, String textView_b1,
                           String textView_a2, String textView_b2,
                           String textView_a3, String textView_b3,
                           String textView_a4, String textView_b4,
                           String textView_path) {
            this.textView_time = textView_time;
            this.textView_a1 = textView_a1;
            this.textView_b1 = textView_b1;
            this.textView_a2 = textView_a2;
            this.textView_b2 = textView_b2;
            this.textView_a3 = textView_a3;
            this.textView_b3 = textView_b3;
            this.textView_a4 = textView_a4;
            this.textView_b4 = textView_b4;
            this.textView_path = textView_path;
        }

        public String getTextView_time() {
            return textView_time;
        }

        public void setTextView_time(String textView_time) {
            this.textView_time = textView_time;
        }

        public String getTextView_a1() {
            return textView_a1;
        }

        public void setTextView_a1(String textView_a1) {
            this.textView_a1 = textView_a1;
        }

        public String getTextView_b1() {
            return textView_b1;
        }

        public void setTextView_b1(String textView_b1) {
            this.textView_b1 = textView_b1;
        }

        public String getTextView_a2() {
            return textView_a2;
        }

        public void setTextView_a2(String textView_a2) {
            this.textView_a2 = textView_a2;
        }

        public String getTextView_b2() {
            return textView_b2;
        }

        public void setTextView_b2(String textView_b2) {
            this.textView_b2 = textView_b2;
        }

        public String getTextView_a3() {
            return textView_a3;
        }

        public void setTextView_a3(String textView_a3) {
            this.textView_a3 = textView_a3;
        }

        public String getTextView_b3() {
            return textView_b3;
        }

        public void setTextView_b3(String textView_b3) {
            this.textView_b3 = textView_b3;
        }

        public String getTextView_a4() {
            return textView_a4;
        }

        public void setTextView_a4(String textView_a4) {
            this.textView_a4 = textView_a4;
        }

        public String getTextView_b4() {
            return textView_b4;
        }

        public void setTextView_b4(String textView_b4) {
            this.textView_b4 = textView_b4;
        }

        public String getTextView_path() {
            return textView_path;
        }

        public void setTextView_path(String textView_path) {
            this.textView_path = textView_path;
        }
    }

}
