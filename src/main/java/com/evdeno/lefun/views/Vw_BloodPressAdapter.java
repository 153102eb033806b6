/*
 * A ListView adapter that shows blood-pressure records held in a LinkedList of ContentData, each
 * row giving a time, a name and a value. getView inflates a row layout only for a view that is not
 * being reused and caches its four TextViews in a ViewHolder stored as the view's tag. It then
 * fills them from the item at that position. add and clear change the list and call
 * notifyDataSetChanged so the list redraws. The list passed to the constructor is kept as the same
 * object, so the caller's own changes to it also show.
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

/**
 * 血压listview添加adapter
 *
 */
public class Vw_BloodPressAdapter extends BaseAdapter {
    private Context mContext;
    private LinkedList<ContentData> mData;

    /**
     * Kept in the row view's tag so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView textView_time,textView_value,textView_valueName,textView_unit;
    }

    /**
     * Row data; which strings land in the name and value fields depends on the constructor used.
     */
    public static class ContentData {
        private int icon;
        private String textView_time,textView_name,textView_value;
        private int trp_flg;
        public ContentData(int icon, String textView, String str2, String str3) {
            this.icon = icon;
            this.textView_time = textView;
            this.textView_name = str2;
            this.textView_value = str3;
        }
        /**
         * Takes time, value, name in that order, unlike the four-argument forms, which take time,
         * name, value.
         */
        public ContentData(String textView,String str2, String str3){
            this.textView_time = textView;
            this.textView_value = str2;
            this.textView_name = str3;
        }
        /**
         * Leaves the name null and the icon and flag at 0.
         */
        public ContentData(String textView,String str2){
            this.textView_time = textView;
            this.textView_value = str2;
        }

        /**
         * trp_flg is exposed through get_itemFlg; getView does not read it.
         */
        public ContentData(String textView_time,String textView_name,String textView_value,int trp_temp){
            this.textView_time = textView_time;
            this.textView_name = textView_name;
            this.textView_value = textView_value;
            trp_flg = trp_temp;

        }
        public int getIcon() {
            return icon;
        }
        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTextView_t() {
            return textView_time;
        }
        public String getTextView_n() {
            return textView_name;
        }
        public String getTextView_v() {
            return textView_value;
        }

        public int get_itemFlg(){
            return trp_flg;
        }
        public void setTextView_t(String textView) {
            this.textView_time = textView;
        }
        public void setTextView_n(String textView) {
            this.textView_name = textView;
        }
        public void setTextView_v(String textView) {
            this.textView_value = textView;
        }

        /**
         * Returns the flag it was given, so the call can be used inside an expression.
         */
        public int set_itemFlg(int trp_temp){
            trp_flg = trp_temp;
            return trp_temp;
        }

    }


    public Vw_BloodPressAdapter(LinkedList<ContentData> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when items before it are inserted
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Example: the first time row 0 is shown, view is null, so a row is inflated and tagged;
        // when it scrolls off and back, the reused view brings its holder along.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.vw_bloodpress_item, parent, false);
            holder = new ViewHolder();
            holder.textView_time = (TextView) view.findViewById(R.id.tvId_bldprs_time);
            holder.textView_valueName = (TextView) view.findViewById(R.id.tvId_bldprs_name);
            holder.textView_value = (TextView) view.findViewById(R.id.tvId_bldprsInfo);
            holder.textView_unit = (TextView) view.findViewById(R.id.tvId_bldprsInfo_unit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null item leaves the reused row's previous text in place.
        if (mData.get(position) != null) {
            holder.textView_time.setText(mData.get(position).getTextView_t());
            holder.textView_valueName.setText(mData.get(position).getTextView_n());
            holder.textView_value.setText(mData.get(position).getTextView_v());
            // The unit field is filled from the name text, so it shows the same string as the name
            // field.
            holder.textView_unit.setText(mData.get(position).getTextView_n());
        }

        return view;

    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void add(ContentData data) {
        // A null list from the constructor is replaced by a new one on the first add.
        if (mData == null) {
            mData = new LinkedList<ContentData>();
        }
        mData.add(data);
        notifyDataSetChanged();
    }

}
