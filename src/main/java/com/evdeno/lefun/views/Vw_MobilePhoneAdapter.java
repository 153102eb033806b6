/*
 * Backs a list view of recorded activities. Each HistoryData carries ready-made strings for start
 * time, distance, duration, a second distance figure and energy, and getView writes these into an
 * inflated list row. The adapter keeps the caller's LinkedList by reference. add and add_trp
 * append to it and call notifyDataSetChanged, while clear only empties it.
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

public class Vw_MobilePhoneAdapter extends BaseAdapter{

    /**
     * This list is shared with the caller; getCount and getView need it non-null unless an add
     * call has already created it.
     */
    private LinkedList<HistoryData> mData;
    private Context mContext;
    
    public Vw_MobilePhoneAdapter(LinkedList<HistoryData> mData, Context mContext){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row's seven TextViews are inflated and looked up only when the list has no view to
        // recycle; a reused row gets its holder back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sport_list, parent, false);
            holder = new ViewHolder();
            holder.tt_startTime = (TextView)convertView.findViewById(R.id.tt_start_time);
            holder.tt_distance = (TextView)convertView.findViewById(R.id.tt_distance);           
            holder.tt_whenlong = (TextView)convertView.findViewById(R.id.tt_whenlong);
            holder.tt_distance_st = (TextView)convertView.findViewById(R.id.tt_distance_st);   
            holder.tt_energy = (TextView)convertView.findViewById(R.id.tt_energy);   
            holder.tt_distance_st_unit = (TextView)convertView.findViewById(R.id.tt_distance_st_unit);   
            holder.tt_distance_unit = (TextView)convertView.findViewById(R.id.tt_distance_unit);  
            convertView.setTag(holder);
        }else{  
            holder = (ViewHolder)convertView.getTag();     
        }
        // Each of the five shown fields is rewritten on every call, so a recycled row never keeps
        // those texts from the item it showed before.
        HistoryData info = mData.get(position);
		holder.tt_startTime.setText(info.getTradeStartTime());
		holder.tt_distance.setText(info.getTradeDis());
		holder.tt_whenlong.setText(info.getTradeWhenLong());
		holder.tt_distance_st.setText(info.getTradeDisSt());
		holder.tt_energy.setText(info.getTradeEnergy());
        return convertView;
    }
    
    private class ViewHolder{
    	TextView tt_startTime;
    	TextView tt_distance;
    	TextView tt_distance_st;
    	TextView tt_whenlong;
    	TextView tt_energy;
    	TextView tt_distance_st_unit;
    	TextView tt_distance_unit;
    }
    
    public void clear(){
        // The list view is not told here; the next add, which does notify, brings the display up
        // to date.
        this.mData.clear();
    }
    
    public void add(HistoryData myData){
        if(mData == null)
            this.mData = new LinkedList<HistoryData>();
        this.mData.add(myData);
        notifyDataSetChanged();
    }
    /**
     * Appends to the end exactly as add does, whatever i is.
     */
    public void add_trp(int i,HistoryData myData){
        if(mData == null)
            this.mData = new LinkedList<HistoryData>();
        this.mData.add(myData);
        notifyDataSetChanged();
    }
    
    public static class HistoryData{
    	
    	private String tradeStartTime;
    	private String tradeDis;
    	private String tradeDisSt;
    	private String tradeWhenLong;
    	private String tradeEnergy;
    	private String tradeDisUnit;
    	private String tradeDisStUnit;
		
	
		/**
		 * The argument order differs from the field order: duration comes third and the second
		 * distance fourth. For example, HistoryData("07:10", "5.2", "00:30:00", "6000", "300")
		 * puts "00:30:00" in tradeWhenLong and "6000" in tradeDisSt.
		 */
		public HistoryData(String tradeStartTime, String tradeDis, String tradeWhenLong, String tradeDisSt,
				String tradeEnergy) {
			super();
			this.tradeStartTime = tradeStartTime;
			this.tradeDis = tradeDis;
			this.tradeWhenLong = tradeWhenLong;
			this.tradeDisSt = tradeDisSt;
			this.tradeEnergy = tradeEnergy;
		}
		public String getTradeStartTime() {
			return tradeStartTime;
		}
		public void setTradeStartTime(String tradeStartTime) {
			this.tradeStartTime = tradeStartTime;
		}
		public String getTradeDis() {
			return tradeDis;
		}
		public void setTradeDis(String tradeDis) {
			this.tradeDis = tradeDis;
		}
		public String getTradeDisSt() {
			return tradeDisSt;
		}
		public void setTradeDisSt(String tradeDisSt) {
			this.tradeDisSt = tradeDisSt;
		}
		public String getTradeWhenLong() {
			return tradeWhenLong;
		}
		public void setTradeWhenLong(String tradeWhenLong) {
			this.tradeWhenLong = tradeWhenLong;
		}
		public String getTradeEnergy() {
			return tradeEnergy;
		}
		public void setTradeEnergy(String tradeEnergy) {
			this.tradeEnergy = tradeEnergy;
		}
    }
}
