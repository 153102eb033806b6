/*
 * Backs a list view of sleep rows. Each ContentData supplies an icon resource, three strings and a
 * text color, and getView sets the row's ImageView and three TextViews from them, coloring the
 * value text. The caller's LinkedList is kept by reference. add appends and calls
 * notifyDataSetChanged, while clear only empties the list.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lefun.R;

import java.util.LinkedList;

public class Vw_SleepAdapter extends BaseAdapter{

    /**
     * This list is shared with the caller and indexed by getCount, getItem and getView, so it must
     * be non-null before the view first asks for a count unless add has created it.
     */
    private LinkedList<ContentData> mData;
    private Context mContext;
    
    public Vw_SleepAdapter(LinkedList<ContentData> mData, Context mContext){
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
        // Ids equal positions, so they shift when earlier entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and the four child views are looked up once per new row; recycled
        // rows read the cached holder back from their tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_sleep_item, parent, false);
            holder = new ViewHolder();
            holder.iv_sleep = (ImageView)convertView.findViewById(R.id.iv_sleep);
            holder.textView_time = (TextView)convertView.findViewById(R.id.tvId_sleep_time);
            holder.textView_valueName = (TextView)convertView.findViewById(R.id.tvId_sleep_name);
            holder.textView_value = (TextView)convertView.findViewById(R.id.tvId_sleepInfo1);
            convertView.setTag(holder);
        }else{  
            holder = (ViewHolder)convertView.getTag();     
        }
        // The image, the texts and the color are all rewritten on each call, so a recycled row
        // shows only this item; unlike a null check, a null entry here throws on getIcon.
        holder.iv_sleep.setImageResource(mData.get(position).getIcon());
        holder.textView_time.setText(mData.get(position).getTextView_t());
        holder.textView_valueName.setText(mData.get(position).getTextView_n());
        holder.textView_value.setText(mData.get(position).getTextView_v());
        // The value is an ARGB color int, not a color resource id. An entry built without colorInt
        // holds 0, which is fully transparent, so its value text will not be visible.
        holder.textView_value.setTextColor(mData.get(position).getTextView_valueColor());
      return convertView;
    }
    
    private class ViewHolder{
        ImageView iv_sleep;
        TextView textView_time;
        TextView textView_valueName;        
        TextView textView_value;
        TextView textView_valueColor;
    }
    
    public void clear(){
        // The list view is not notified here; it catches up on the next add, which calls
        // notifyDataSetChanged.
        this.mData.clear();
    }
    
    public void add(ContentData contentData){
        if(mData == null)
            this.mData = new LinkedList<ContentData>();
        this.mData.add(contentData);
        notifyDataSetChanged();
    }
    
    /**
     * Only the five-argument constructor sets icon and color; the other two leave both at 0, and
     * only the four-argument one sets trp_flg.
     */
    public static class ContentData{
        private int icon;
        private String textView_name;
        private String textView_time;
        private String textView_value;
        private int textView_valueColor;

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
        /**
         * This is the form whose rows getView renders fully. Pass a drawable resource id for icon
         * and a color value such as 0xFF00FF00 for colorInt.
         */
        public ContentData(int icon,String textView_t,String textView_n,String textView_v, int colorInt){
            this.icon = icon;
            this.textView_time = textView_t;
            this.textView_name = textView_n;
            this.textView_value = textView_v;
            this.textView_valueColor = colorInt;
        } 
        public int getTextView_valueColor() {
			return textView_valueColor;
		}
		public void setTextView_valueColor(int textView_valueColor) {
			this.textView_valueColor = textView_valueColor;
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
         * Stores the flag and returns it unchanged, so set_itemFlg(2) returns 2.
         */
        public int set_itemFlg(int invalue) {
            this.trp_flg = invalue;
            return invalue;
        }
    }
}
