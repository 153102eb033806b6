/*
 * Backs a list view of heart-rate rows. Each ContentData holds three strings (a time, a value name
 * and the value), and getView copies them into the three TextViews of an inflated row. The adapter
 * keeps the caller's LinkedList by reference, so add and clear change that same list and then call
 * notifyDataSetChanged, which makes the list view ask getCount and getView again.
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

public class Vw_HeartrateAdapter extends BaseAdapter{

    /**
     * This is the same list object the caller passed in, and getCount, getItem and getView all
     * index into it, so it must be non-null by the first getCount unless add has already created
     * it.
     */
    private LinkedList<ContentData> mData;
    private Context mContext;
    
    public Vw_HeartrateAdapter(LinkedList<ContentData> mData, Context mContext){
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
        // Ids are just positions, so an item's id shifts whenever an entry before it is added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its children; a recycled row gets the
        // holder back from its tag, which avoids findViewById on every scroll. Passing false for
        // attachToRoot leaves the list view to attach the row.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_heartrate_item, parent, false);
            holder = new ViewHolder();
            holder.textView_time = (TextView)convertView.findViewById(R.id.tvId_heartrate_time);
            holder.textView_valueName = (TextView)convertView.findViewById(R.id.tvId_heartrate_name);
            holder.textView_value = (TextView)convertView.findViewById(R.id.tvId_heartrateInfo1);
            convertView.setTag(holder);
        }else{  
            holder = (ViewHolder)convertView.getTag();     
        }
        // A null entry leaves the holder's TextViews as they were, so a recycled row keeps the
        // text of whatever item it last showed.
        if( mData.get(position) != null){
        	holder.textView_time.setText(mData.get(position).getTextView_t());
        	holder.textView_valueName.setText(mData.get(position).getTextView_n());
        	holder.textView_value.setText(mData.get(position).getTextView_v());
        }
      return convertView;
    }
    
    private class ViewHolder{
        TextView textView_time;
        TextView textView_valueName;        
        TextView textView_value;
    }
    
    public void clear(){
        this.mData.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Creates the list on first use if the adapter was built with null, appends at the end, then
     * tells the view to refresh.
     */
    public void add(ContentData contentData){
        if(mData == null)
            this.mData = new LinkedList<ContentData>();
        this.mData.add(contentData);
        notifyDataSetChanged();
    }
    
    /**
     * Row model; any field a constructor does not take stays at its default, so the three-string
     * form leaves icon and trp_flg at 0.
     */
    public static class ContentData{
        private String textView_name;
        private String textView_time;
        private String textView_value;
        private int icon;
        private int trp_flg;

        public ContentData(String textView_t, String textView_n,String textView_v, int trp){
            this.textView_time = textView_t;
            this.textView_name = textView_n;
            this.textView_value = textView_v;
            this.trp_flg = trp;
        }
        public ContentData(String textView_t, String textView_n,String textView_v){
            this.textView_time = textView_t;
            this.textView_name = textView_n;
            this.textView_value = textView_v;
        }
        public ContentData(int icon,String textView_t,String textView_n,String textView_v){
            this.icon = icon;
            this.textView_time = textView_t;
            this.textView_name = textView_n;
            this.textView_value = textView_v;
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
        public int get_itemFlg() {
            return trp_flg;
        }
        public void setTextView_t(String textView) {
            this.textView_time= textView;
        }
        public void setTextView_n(String textView) {
            this.textView_name= textView;
        }
        public void setTextView_v(String textView) {
            this.textView_value= textView;
        }
        /**
         * Stores the flag and returns the same value, so set_itemFlg(3) returns 3.
         */
        public int set_itemFlg(int invalue) {
            this.trp_flg = invalue;
            return invalue;
        }
    }
}
