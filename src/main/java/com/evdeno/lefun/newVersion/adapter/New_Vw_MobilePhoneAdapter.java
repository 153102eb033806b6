/*
 * Shows a list of recorded exercise entries, with each row displaying start time, duration,
 * energy, a pace text and a distance with its unit label. getView builds rows from HistoryData
 * objects held in a shared LinkedList, which the caller passes in and which clear, add and add_trp
 * change. The unit system is read once at construction, and every row uses that single snapshot to
 * choose between the raw distance and a converted value. Pace text, and distance text outside the
 * metric setting, is parsed on every bind.
 */
package com.evdeno.lefun.newVersion.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.utils.Utils;
import com.melroRen.tjdmain.L4M;

import java.util.LinkedList;

public class New_Vw_MobilePhoneAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so both this adapter and the caller see each other's
     * changes.
     */
    private LinkedList<HistoryData> mData;
    private Context mContext;
    private String unitStr;

    public New_Vw_MobilePhoneAdapter(LinkedList<HistoryData> mData, Context context) {
        super();
        this.mData = mData;
        this.mContext = context;
        // Read once here, so a unit change made later is not seen until a new adapter is created.
        unitStr = L4M.GetUser_Unit();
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
        // The position is used as the id, so an entry's id shifts when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_item_sport_list, parent, false);
            holder = new ViewHolder();
            holder.tt_startTime = (TextView) convertView.findViewById(R.id.tt_start_time);
            holder.tt_distance = (TextView) convertView.findViewById(R.id.tt_distance);
            holder.tt_whenlong = (TextView) convertView.findViewById(R.id.tt_whenlong);
            holder.tt_energy = (TextView) convertView.findViewById(R.id.tt_energy);
            holder.tt_distance_st_unit = (TextView) convertView.findViewById(R.id.tt_distance_st_unit);
            holder.iv_sportitem_state = (ImageView) convertView.findViewById(R.id.iv_sportitem_state);
            holder.tv_item_peisu = (TextView) convertView.findViewById(R.id.tv_item_peisu);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryData historyData = (HistoryData) mData.get(position);
        //开始时间
        holder.tt_startTime.setText(historyData.getTradeStartTime());
        //总时长
        holder.tt_whenlong.setText(historyData.getTradeWhenLong());
        //卡路里
        holder.tt_energy.setText(historyData.getTradeEnergy());

        // Pace is stored as text and parsed on each bind; a null or non-numeric value throws here
        // and stops the row from being built.
        float speed = Float.parseFloat(historyData.getTradePeisu());
        holder.tv_item_peisu.setText(L4M.BTIcc_Sport.SpeedToKMSpeepT(speed));
        Log.e("devlog","当前运动的配速为 L4M.BTIcc_Sport.SpeedToKMSpeepT(speed)---"+L4M.BTIcc_Sport.SpeedToKMSpeepT(speed));
        // Only the first row gets the selected icon: position 0 shows sporthis_item_select, while
        // position 3, for example, shows sporthis_item_unselect.
        if(position==0){
            holder.iv_sportitem_state.setImageResource(R.mipmap.sporthis_item_select);
        }else{
            holder.iv_sportitem_state.setImageResource(R.mipmap.sporthis_item_unselect);
        }
        // With "CM KG", the stored distance text is shown unchanged beside the km label. Any other
        // unit string parses the text instead, so "5.2" becomes 5.2, passes through
        // Utils.getUnit_km and then Utils.decimalTo2 with 2, and the result is shown beside the
        // mile label.
        if (unitStr.equals("CM KG")) {
            holder.tt_distance.setText(historyData.getTradeDis());
            holder.tt_distance_st_unit.setText(mContext.getResources().getString(R.string.new_km));
        } else {
            double km = Double.valueOf(historyData.getTradeDis());
            Log.e("devlog","当前运动的总公里值为---"+km);
            holder.tt_distance.setText("" + Utils.decimalTo2(Utils.getUnit_km(km), 2));
            Log.e("devlog","当前运动的总英里值为---"+Utils.decimalTo2(Utils.getUnit_km(km), 2));
            holder.tt_distance_st_unit.setText(mContext.getResources().getString(R.string.new_Mile));
        }
        return convertView;
    }

    public void clear() {
        mData.clear();
    }

    /**
     * Creates the list when it is null, appends the entry at the end and calls
     * notifyDataSetChanged so the attached list view rebinds its rows.
     */
    public void add(HistoryData tradeNote) {
        if (mData == null) {
            mData = new LinkedList<HistoryData>();
        }
        mData.add(tradeNote);
        notifyDataSetChanged();
    }

    /**
     * Like add, this appends the entry at the end of the list and tells the view to refresh.
     */
    public void add_trp(int index, HistoryData _trp) {
        if (mData == null) {
            mData = new LinkedList<HistoryData>();
        }
        mData.add(_trp);
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views so a recycled row can be rebound without searching its layout
     * again.
     */
    private class ViewHolder {
        TextView tt_startTime, tt_distance, tt_whenlong, tt_energy, tt_distance_st_unit,tv_item_peisu;
        ImageView iv_sportitem_state;
    }

    /**
     * Holds one entry's display values, all kept as strings and converted only when a row is
     * bound.
     */
    public static class HistoryData {
        /// <summary>
        /// 开始时间
        /// </summary>
        private String tradeStartTime;
        /// <summary>
        /// 距离
        /// </summary>
        private String tradeDis;
        private String tradeDisSt;
        /// <summary>
        /// 卡路里
        /// </summary>
        private String tradeEnergy;
        /// <summary>
        /// 时长
        /// </summary>
        private String tradeWhenLong;
        /// <summary>
        /// 配速
        /// </summary>
        private String tradePeisu;

        private String tradeDisUnit;
        private String tradeDisStUnit;

        /**
         * Arguments come in the order start time, distance, duration, distance-st, energy, pace,
         * which differs from the field order.
         */
        public HistoryData(String tradeStartTime, String tradeDis, String tradeWhenLong
                , String tradeDisSt, String tradeEnergy, String tradePeisu) {
            this.tradeStartTime = tradeStartTime;
            this.tradeDis = tradeDis;
            this.tradeWhenLong = tradeWhenLong;
            this.tradeDisSt = tradeDisSt;
            this.tradeEnergy = tradeEnergy;
            this.tradePeisu = tradePeisu;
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

        public String getTradePeisu() {
            return tradePeisu;
        }

        public void setTradePeisu(String tradePeisu) {
            this.tradePeisu = tradePeisu;
        }
    }
}
