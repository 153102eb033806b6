/*
 * Backs a list of history rows, one per HisContentData in a LinkedList that the caller supplies.
 * getView inflates or recycles a row layout and copies six strings into it: name, date, and two
 * pairs of values labelled a1/b1 and a2/b2. Each row's views are cached in a ViewHolder stored as
 * the view's tag. add appends an item and notifies observers, while clear empties the list without
 * notifying, so a redraw after clear needs a separate notifyDataSetChanged call.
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

public class Vw_WristBandAdapter extends BaseAdapter {
    private LinkedList<HisContentData> mData;
    private Context mContext;

    /**
     * Stores the caller's list itself, so later changes on either side are visible to both.
     */
    public Vw_WristBandAdapter(LinkedList<HisContentData> mData, Context mContext) {
        super();
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates with the parent so layout params apply but does not attach, because the list
        // view adds the row itself. The views found are cached in the holder tag so later calls
        // can reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.vw_wrist_item,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvId_name = (TextView) convertView.findViewById(R.id.tv_sportName);
            viewHolder.tvId_date = (TextView) convertView.findViewById(R.id.tv_sportDate);
            viewHolder.tvId_a1 = (TextView) convertView.findViewById(R.id.tvId_a1);
            viewHolder.tvId_b1 = (TextView) convertView.findViewById(R.id.tvId_b1);
            viewHolder.tvId_a2 = (TextView) convertView.findViewById(R.id.tvId_a2);
            viewHolder.tvId_b2 = (TextView) convertView.findViewById(R.id.tvId_b2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All six fields are written on every call, so a recycled row shows only the current
        // item's text.
        viewHolder.tvId_name.setText(mData.get(position).getTextView_name());
        viewHolder.tvId_date.setText(mData.get(position).getTextView_date());
        viewHolder.tvId_a1.setText(mData.get(position).getTextView_a1());
        viewHolder.tvId_b1.setText(mData.get(position).getTextView_b1());
        viewHolder.tvId_a2.setText(mData.get(position).getTextView_a2());
        viewHolder.tvId_b2.setText(mData.get(position).getTextView_b2());
        return convertView;
    }

    /**
     * One TextView reference per displayed field, filled once when the row is inflated.
     */
    private class ViewHolder {
        TextView tvId_name;
        TextView tvId_date;
        TextView tvId_a1;
        TextView tvId_b1;
        TextView tvId_a2;
        TextView tvId_b2;
    }

    /**
     * Empties the shared list; it does not call notifyDataSetChanged.
     */
    public void clear() {
        mData.clear();
    }

    /**
     * Creates a list if none exists, appends the item, and notifies observers so the new row
     * appears.
     */
    public void add(HisContentData contentData) {
        if (mData == null) {
            mData = new LinkedList<>();
        }
        mData.add(contentData);
        notifyDataSetChanged();
    }


    /**
     * Six display strings for one history row. The constructor takes them in the order name, date,
     * a1, b1, a2, b2, and these are the fields getView reads through the getters.
     */
    public static class HisContentData {
        private String textView_name;
        private String textView_date;
        private String textView_a1;
        private String textView_b1;
        private String textView_a2;
        private String textView_b2;

        /**
         * Each argument maps to the field of the same name; date is the second parameter but is
         * assigned last.
         */
        public HisContentData(String textView_name, String textView_date, String textView_a1, String textView_b1, String textView_a2, String textView_b2) {
            super();
            this.textView_name = textView_name;
            this.textView_a1 = textView_a1;
            this.textView_b1 = textView_b1;
            this.textView_a2 = textView_a2;
            this.textView_b2 = textView_b2;
            this.textView_date = textView_date;
        }

        public String getTextView_name() {
            return textView_name;
        }

        public void setTextView_name(String textView_name) {
            this.textView_name = textView_name;
        }

        public String getTextView_date() {
            return textView_date;
        }

        public void setTextView_date(String textView_date) {
            this.textView_date = textView_date;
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

    }
}
