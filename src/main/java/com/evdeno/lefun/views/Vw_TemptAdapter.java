/*
 * Backs a list of temperature readings, one row per ContentData in a LinkedList that the caller
 * supplies. getView inflates or recycles a row, shows the time and the head and wrist values, then
 * classifies the head value as high, low or normal. The unit flag picks the thresholds: Celsius
 * for unit_flg 0 and Fahrenheit for 1. The classification sets the status text and colors the
 * value, unit and status views. add and clear change the list and notify observers so that the
 * list view rebinds its rows.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeno.lefun.R;

import java.util.LinkedList;

public class Vw_TemptAdapter extends BaseAdapter {
    private LinkedList<ContentData> mData;
    private Context mContext;

    /**
     * Keeps the caller's list itself, so changes made through add or clear are seen by the caller,
     * and the caller's changes are seen here.
     */
    public Vw_TemptAdapter(LinkedList<ContentData> list, Context context) {
        mData = list;
        mContext = context;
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
        // The row position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in a ViewHolder stored as the tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.vw_temp_item,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView_time = (TextView) convertView.findViewById(R.id.tvId_tempt_time);
            viewHolder.textView_valueHead = (TextView) convertView.findViewById(R.id.tvId_temptHead);
            viewHolder.textView_temptColorUnitHead = (TextView) convertView.findViewById(R.id.tv_tempHead_color_Unit);
            viewHolder.textView_valueWrist = (TextView) convertView.findViewById(R.id.tvId_temptWrist);
            viewHolder.textView_temptColorWrist = (TextView) convertView.findViewById(R.id.tv_tempWrist_color);
            viewHolder.textView_color = (TextView) convertView.findViewById(R.id.tvId_color);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry returns the row without binding any text.
        if (mData.get(position) == null || mData.size() <= 0) return convertView;
        // An empty or null head value blanks the time, head value, unit and status text. The wrist
        // value and the text colors stay as earlier binding left them.
        if (TextUtils.isEmpty(mData.get(position).getTextView_valueHead())) {
            viewHolder.textView_time.setText("");
            viewHolder.textView_valueHead.setText("");
            viewHolder.textView_temptColorUnitHead.setText("");
            viewHolder.textView_color.setText("");
        } else {
            viewHolder.textView_time.setText(mData.get(position).getTextView_time());
            // Parsed only for the threshold comparisons below; a non-numeric string makes
            // parseFloat throw NumberFormatException.
            float f = Float.parseFloat(mData.get(position).getTextView_valueHead());
            viewHolder.textView_valueHead.setText(mData.get(position).getTextView_valueHead() + "");
            viewHolder.textView_valueWrist.setText(mData.get(position).getTextView_valueWrist() + "");
            // unit_flg 0 selects the Celsius thresholds and 1 the Fahrenheit ones; with any other
            // value the unit and status views keep what they last showed.
            if (mData.get(position).getUnit_flg() == 0) {
                viewHolder.textView_temptColorUnitHead.setText(" ℃");
                // Celsius bands: 37.3 and above is high (red), below 35.5 is low (blue), and
                // anything between is normal, with black value text and green status. So 36.8 is
                // normal, 35.5 itself is normal, and 37.3 is high.
                if (f >= 37.3) {
                    viewHolder.textView_color.setText(mContext.getResources().getString(R.string.strId_high));
                    viewHolder.textView_valueHead.setTextColor(mContext.getResources().getColor(R.color.cl_red));
                    viewHolder.textView_temptColorUnitHead.setTextColor(mContext.getResources().getColor(R.color.cl_red));
                    viewHolder.textView_color.setTextColor(mContext.getResources().getColor(R.color.cl_red));
                } else if (f < 35.5) {
                    viewHolder.textView_color.setText(mContext.getResources().getString(R.string.strId_low));
                    viewHolder.textView_valueHead.setTextColor(mContext.getResources().getColor(R.color.cl_theme_blue_a0));
                    viewHolder.textView_temptColorUnitHead.setTextColor(mContext.getResources().getColor(R.color.cl_theme_blue_a0));
                    viewHolder.textView_color.setTextColor(mContext.getResources().getColor(R.color.cl_theme_blue_a0));
                } else {
                    viewHolder.textView_color.setText(mContext.getResources().getString(R.string.strId_normal));
                    viewHolder.textView_valueHead.setTextColor(mContext.getResources().getColor(R.color.cl_black));
                    viewHolder.textView_temptColorUnitHead.setTextColor(mContext.getResources().getColor(R.color.cl_black));
                    viewHolder.textView_color.setTextColor(mContext.getResources().getColor(R.color.cl_green));
                }
            } else if (mData.get(position).getUnit_flg() == 1) {
                viewHolder.textView_temptColorUnitHead.setText(" ℉");
                // Fahrenheit bands: 99.1 and above is high and 95.9 and below is low. Unlike the
                // Celsius branch, the lower bound itself counts as low, so 95.9 is low and 96.0 is
                // normal.
                if (f >= 99.1) {
                    viewHolder.textView_color.setText(mContext.getResources().getString(R.string.strId_high));
                    viewHolder.textView_valueHead.setTextColor(mContext.getResources().getColor(R.color.cl_red));
                    viewHolder.textView_temptColorUnitHead.setTextColor(mContext.getResources().getColor(R.color.cl_red));
                    viewHolder.textView_color.setTextColor(mContext.getResources().getColor(R.color.cl_red));
                } else if (f <= 95.9) {
                    viewHolder.textView_color.setText(mContext.getResources().getString(R.string.strId_low));
                    viewHolder.textView_valueHead.setTextColor(mContext.getResources().getColor(R.color.cl_theme_blue_a0));
                    viewHolder.textView_temptColorUnitHead.setTextColor(mContext.getResources().getColor(R.color.cl_theme_blue_a0));
                    viewHolder.textView_color.setTextColor(mContext.getResources().getColor(R.color.cl_theme_blue_a0));
                } else {
                    viewHolder.textView_color.setText(mContext.getResources().getString(R.string.strId_normal));
                    viewHolder.textView_valueHead.setTextColor(mContext.getResources().getColor(R.color.cl_black));
                    viewHolder.textView_temptColorUnitHead.setTextColor(mContext.getResources().getColor(R.color.cl_black));
                    viewHolder.textView_color.setTextColor(mContext.getResources().getColor(R.color.cl_green));
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one row so that a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView textView_time;
        TextView textView_valueHead;
        TextView textView_temptColorUnitHead;
        TextView textView_valueWrist;
        TextView textView_temptColorWrist;
        TextView textView_color;
    }

    /**
     * Empties the shared list and notifies observers so the list view redraws with no rows.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Creates a list on the first add if none was supplied, then appends the item and notifies
     * observers so the new row appears.
     */
    public void add(ContentData contentData) {
        if (mData == null) {
            mData = new LinkedList<>();
        }
        mData.add(contentData);
        notifyDataSetChanged();
    }


    /**
     * Holds one reading: the time and the head and wrist values as strings, plus unit_flg, which
     * selects Celsius (0) or Fahrenheit (1). getView parses the head string into a float to
     * classify it.
     */
    public static class ContentData {
        private String textView_time;
        private String textView_valueHead;
        private String textView_valueWrist;
        private int textView_tempcolorHead;
        private int textView_tempcolorWrist;
        private int textView_color;
        private int unit_flg;
        private int icon;

        /**
         * The color and icon fields are not set here and start at 0 until their setters are
         * called.
         */
        public ContentData(String textView_time, String textView_valueHead, String textView_valueWrist, int unit_flg) {
            super();
            this.textView_time = textView_time;
            this.textView_valueHead = textView_valueHead;
            this.textView_valueWrist = textView_valueWrist;
            this.unit_flg = unit_flg;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTextView_time() {
            return textView_time;
        }

        public void setTextView_time(String textView_time) {
            this.textView_time = textView_time;
        }

        public String getTextView_valueHead() {
            return textView_valueHead;
        }

        public void setTextView_valueHead(String textView_valueHead) {
            this.textView_valueHead = textView_valueHead;
        }

        public int getTextView_tempcolorHead() {
            return textView_tempcolorHead;
        }

        public void setTextView_tempcolorHead(int textView_tempcolorHead) {
            this.textView_tempcolorHead = textView_tempcolorHead;
        }

        public String getTextView_valueWrist() {
            return textView_valueWrist;
        }

        public void setTextView_valueWrist(String textView_valueWrist) {
            this.textView_valueWrist = textView_valueWrist;
        }

        public int getTextView_tempcolorWrist() {
            return textView_tempcolorWrist;
        }

        public void setTextView_tempcolorWrist(int textView_tempcolorWrist) {
            this.textView_tempcolorWrist = textView_tempcolorWrist;
        }

        public int getTextView_color() {
            return textView_color;
        }

        public void setTextView_color(int textView_color) {
            this.textView_color = textView_color;
        }

        public int getUnit_flg() {
            return unit_flg;
        }

        public void setUnit_flg(int unit_flg) {
            this.unit_flg = unit_flg;
        }

    }
}
