/*
 * Fills the health-screen cards of a recycler list, one CardBean per row. handDataAndView reads
 * the bean's type and passes the holder to one update method. That method sets the card's title,
 * icons and unit label, then installs a click listener that calls showInterstitialsAds and opens
 * that type's history screen. Last, it writes the value and time from the bean's payload, cast to
 * the class that type expects. loadItemView and instanceTag give TjdBaseRecycleAdapter the row
 * layout id and a holder built around a row view.
 */
package com.evdeno.lefun.newVersion.main.health.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.health.activity.history.bo.BOHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.bp.BPHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.hr.HRHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.sleep.SleepHistoryActivity;
import com.evdeno.lefun.newVersion.main.sport.activity.NewHisSportActivity;
import com.evdeno.lefun.newVersion.utils.Utils;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.contr.Health_Sleep;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;
import libs.tjd_module_base.util.base.DateTimeUtils;

public class DataCardAdapter extends TjdBaseRecycleAdapter<CardBean, DataCardAdapter.ViewHolder> {


    public DataCardAdapter(Context context, List<CardBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_health_card;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, CardBean cardBean, int index) {
        // Types 1 to 5 map to sport, heart rate, sleep, blood pressure and blood oxygen, in that
        // order. Any other value matches no case, so the holder's views are left untouched.
        int type = cardBean.getType();
        switch (type) {
            case 1: {
                updateSport(cardBean, holder);
            }
            break;
            case 2: {
                updateHr(cardBean, holder);
            }
            break;
            case 3: {
                updateSleep(cardBean, holder);
            }
            break;
            case 4: {
                updateBP(cardBean, holder);
            }
            break;
            case 5: {
                updateBO(cardBean, holder);
            }
            break;
        }
    }

    private void updateSport(CardBean cardBean, ViewHolder holder) {

        holder.tv_card_name.setText(R.string.sport_record);
        holder.iv_card_icon.setImageResource(R.mipmap.ico_health_sport);
        holder.img_card_type.setImageResource(R.mipmap.img_health_sport);
        // The unit setting decides both the label and whether the stored distance is shown as is
        // or converted. Any value other than exactly "CM KG" takes the Mile path.
        String unit = L4M.GetUser_Unit();
        if (unit.equals("CM KG")) {
            holder.tv_card_unit.setText("KM");
        } else {
            holder.tv_card_unit.setText("Mile");
        }
        // The listener casts the adapter's context to Activity for the ad call, so the adapter
        // must be built with an Activity context or a click throws ClassCastException.
        holder.itemView.setOnClickListener(v -> {
            Applct applct = Applct.getInstance();
            applct.showInterstitialsAds((Activity) context);

            Intent intent = new Intent(context, NewHisSportActivity.class);
            context.startActivity(intent);
        });

        // For type 1 the payload must be a UsrTrackInfo or null; a non-null payload of another
        // class makes the cast throw. A null payload shows an empty time and a distance of 0.
        BaseDataList.UsrTrackInfo trackInfoData = (BaseDataList.UsrTrackInfo) cardBean.getObject();
        if (trackInfoData != null) {

            holder.tv_card_datetime.setText(trackInfoData.mTrStartTim);
            if (unit.equals("CM KG")) {
                holder.tv_card_data.setText(trackInfoData.mSumDist);
            } else {
                // In this branch mSumDist must parse as a double. The converted value is rounded
                // through Utils.decimalTo2 with 2, then concatenated with an empty string to make
                // text.
                double dis = Utils.getUnit_km(Double.valueOf(trackInfoData.mSumDist));
                holder.tv_card_data.setText(Utils.decimalTo2((dis), 2) + "");
            }
        } else {
            holder.tv_card_datetime.setText("");
            holder.tv_card_data.setText("0");
        }
    }

    private void updateHr(CardBean cardBean, ViewHolder holder) {
        holder.tv_card_name.setText(R.string.strId_hear_rate);
        holder.iv_card_icon.setImageResource(R.mipmap.ico_health_hr);
        holder.img_card_type.setImageResource(R.mipmap.img_health_hr);
        holder.tv_card_unit.setText("BPM");
        holder.itemView.setOnClickListener(v -> {
            Applct applct = Applct.getInstance();
            applct.showInterstitialsAds((Activity) context);
            Intent intent = new Intent(context, HRHistoryActivity.class);
            context.startActivity(intent);
        });

        Health_HeartBldPrs.HeartPageData hrData = (Health_HeartBldPrs.HeartPageData) cardBean.getObject();
        // A null payload shows 0 and an empty time. Otherwise HeartRate and mMsrTime are copied to
        // the views unchanged, always under the BPM label.
        if (hrData != null) {
            holder.tv_card_data.setText(hrData.HeartRate);
            holder.tv_card_datetime.setText(hrData.mMsrTime);
        } else {
            holder.tv_card_datetime.setText("");
            holder.tv_card_data.setText("0");
        }
    }

    private void updateBP(CardBean cardBean, ViewHolder holder) {
        holder.tv_card_name.setText(R.string.strId_blood_pressure);
        holder.iv_card_icon.setImageResource(R.mipmap.ico_health_bp);
        holder.img_card_type.setImageResource(R.mipmap.img_health_bp);
        holder.tv_card_unit.setText("mmHg");
        holder.itemView.setOnClickListener(v -> {
            Applct applct = Applct.getInstance();
            applct.showInterstitialsAds((Activity) context);
            Intent intent = new Intent(context, BPHistoryActivity.class);
            context.startActivity(intent);
        });

        Health_HeartBldPrs.BloodPrsData bpData = (Health_HeartBldPrs.BloodPrsData) cardBean.getObject();
        // A null payload, an empty BloodPrs, or one without a slash shows the placeholder 0/0 with
        // no time. The null test comes first, so BloodPrs is only read on a non-null payload.
        if (bpData == null || TextUtils.isEmpty(bpData.BloodPrs) || !bpData.BloodPrs.contains("/")) {
            holder.tv_card_data.setText("0/0");
            holder.tv_card_datetime.setText("");
        } else {
            // split drops trailing empty parts, so "120/" gives one part and "1/2/3" gives three.
            // Both fall to the 0/0 placeholder; only exactly two parts are shown.
            String[] bps = bpData.BloodPrs.split("/");
            if (bps.length == 2) {
                // The two parts are shown in reverse order, so a stored "80/120" appears as
                // "120/80".
                String bpStr = bps[1] + "/" + bps[0];
                holder.tv_card_data.setText(bpStr);
                holder.tv_card_datetime.setText(bpData.mMsrTime);
            } else {
                holder.tv_card_data.setText("0/0");
                holder.tv_card_datetime.setText("");
            }
        }
    }

    private void updateBO(CardBean cardBean, ViewHolder holder) {
        holder.tv_card_name.setText(R.string.strid_bld_oxygen);
        holder.iv_card_icon.setImageResource(R.mipmap.ico_health_bo);
        holder.img_card_type.setImageResource(R.mipmap.img_health_bo);
        holder.tv_card_unit.setText("%");

        holder.itemView.setOnClickListener(v -> {
            Applct applct = Applct.getInstance();
            applct.showInterstitialsAds((Activity) context);
            Intent intent = new Intent(context, BOHistoryActivity.class);
            context.startActivity(intent);
        });
        Health_BldoxyGen.BldOxyGenPageData boData = (Health_BldoxyGen.BldOxyGenPageData) cardBean.getObject();
        // A null payload shows 0 and no time. Otherwise BldOxyGen and mMsrTime are shown unchanged
        // next to the % unit.
        if (boData != null) {

            holder.tv_card_data.setText(boData.BldOxyGen);
            holder.tv_card_datetime.setText(boData.mMsrTime);
        } else {
            holder.tv_card_data.setText("0");
            holder.tv_card_datetime.setText("");
        }
    }

    private void updateSleep(CardBean cardBean, ViewHolder holder) {
        holder.tv_card_name.setText(R.string.strId_sleep);
        holder.iv_card_icon.setImageResource(R.mipmap.ico_health_sleep);
        holder.img_card_type.setImageResource(R.mipmap.img_health_sleep);
        // The sleep value carries its own H and M markers, so the unit label is cleared.
        holder.tv_card_unit.setText("");

        holder.itemView.setOnClickListener(v -> {
            Applct applct = Applct.getInstance();
            applct.showInterstitialsAds((Activity) context);
            Intent intent = new Intent(context, SleepHistoryActivity.class);
            context.startActivity(intent);
        });

        Health_Sleep.HealthSleepData sleepData = (Health_Sleep.HealthSleepData) cardBean.getObject();
        if (sleepData != null) {
            // An empty mDate is treated like a missing payload and shows the 0H00M placeholder
            // with no time.
            if (TextUtils.isEmpty(sleepData.mDate)) {
                holder.tv_card_data.setText("0H00M");
                holder.tv_card_datetime.setText("");
            } else {
                // The parts are joined without padding, so 7 hours and 5 minutes reads 7H5M,
                // unlike the two-digit placeholder.
                holder.tv_card_data.setText(sleepData.sumHour + "H" + sleepData.sumMinute + "M");
                String mDate = sleepData.mDate;
                String startDate;
                try {
                    // The date shown is the day after mDate, which must be in yyyy-MM-dd form. If
                    // parsing or formatting throws, the trace is printed and the time view is not
                    // set in this call, so it keeps its earlier text.
                    startDate = DateTimeUtils.formatDate(DateTimeUtils.getTheDayAfterDate("yyyy-MM-dd", mDate, 1));
                    holder.tv_card_datetime.setText(startDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            holder.tv_card_data.setText("0H00M");
            holder.tv_card_datetime.setText("");
        }


    }

    /**
     * Holds the six widgets of one card row. The fields are package-private so
     * DataCardAdapter$ViewHolder_ViewBinding, in the same package, can assign and clear them.
     */
    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_card_name)
        TextView tv_card_name;

        @BindView(R.id.iv_card_icon)
        ImageView iv_card_icon;

        @BindView(R.id.tv_card_data)
        TextView tv_card_data;

        @BindView(R.id.tv_card_unit)
        TextView tv_card_unit;

        @BindView(R.id.tv_card_datetime)
        TextView tv_card_datetime;

        @BindView(R.id.img_card_type)
        ImageView img_card_type;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
