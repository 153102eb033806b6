/*
 * Shows the exercise tracks recorded on one chosen day: it sums their duration, energy and
 * distance into header totals and lists each track in a ListView. The shown day lives in tv_date.
 * The previous and next buttons, the calendar screen's result, onResume and a broadcast containing
 * "Update_GPS_His_View" all change or reread that date and then call update_View. update_View
 * reloads the tracks from Health_FunData and keeps those whose start time begins with that date.
 * Tapping a row opens a map screen chosen by the system language, passing the row's texts and a
 * track ID.
 */
package com.evdeno.lefun.newVersion.main.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.adapter.New_Vw_MobilePhoneAdapter;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.ChoiceDateActivity;
import com.evdeno.lefun.newVersion.utils.Utils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class NewHisSportActivity extends NewTitleActivity implements View.OnClickListener {

    private static final String TAG = "HisSportActivity";
    private ListView listView_mobilePhone;
    private ListView list_wristBand;
    private RelativeLayout rl_wristBand,rl_mobiePhone;
    private View view_wristBand,view_mobilePhone;

    /**
     * Backing list handed to the adapter in initView(); it is cast to LinkedList there, so it must
     * stay a LinkedList.
     */
    private List<New_Vw_MobilePhoneAdapter.HistoryData> mDataPhone = null;

    private TextView tv_sport_tip;

    private String totalString;
    private New_Vw_MobilePhoneAdapter mPhoneAapter = null;
    private String unitStr;

    /**
     * Starts as "zh" and is replaced in initView() by the device locale's language; it decides
     * which map screen a row tap opens.
     */
    private String language = "zh";
    List<Health_FunData.TrackInfoDiz> AE_Info_Diz = null;// 轨迹表
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;// 历史轨迹表
    /**
     * Reused: update_View leaves it at the last track it looped over, and a row click overwrites
     * it with the entry at the tapped position.
     */
    private Health_FunData.TrackInfoDiz mTrackInfo_Diz = null;
    private Health_FunData.TrackInfoHisDiz mUsrTrackHis_Diz = null;

    private String mSumEnergy;
    private String mAvrgSpeedHis;
    private String mAvrgSpeed;
    private String mSumDist;
    private String inTrackID;
    private String mRcdTime,mLon,mLat,mSpeed,mHeight,mAngle,mStarNum;

    @BindView(R.id.tv_sport_alltime)
    TextView tv_sport_alltime;
    @BindView(R.id.tv_sport_num)
    TextView tv_sport_num;
    @BindView(R.id.tv_sport_allenergy)
    TextView tv_sport_allenergy;
    @BindView(R.id.tv_sport_alldis)
    TextView tv_sport_alldis;
    @BindView(R.id.ll_not_data_sport)
    LinearLayout ll_not_data_sport;
    @BindView(R.id.tv_alldis_unit)
    TextView tv_alldis_unit;

    private float curDateSportAllTime = 0;//当前日期的总的运动时长
    private float curDateSportAllEnergy = 0;//当前日期的总的运动能量
    private float curDateSportAllDis = 0;//当前日期的总的运动距离
    private int curDateSportAllNum = 0;//当前日期的总的运动次数
    private boolean hasDate = false;//当前日期是否有运动记录
    @Override
    protected int loadLayoutId() {
        TJDLog.log("devlog","HisSportActivity---loadLayoutId");
        return R.layout.new_activity_his_sport;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.sport_record);
        titleBar.setRightImage(R.mipmap.sporthis_calendar);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHisSportActivity.this, ChoiceDateActivity.class);
                // Passes the currently shown date string so the picker can start from it.
                intent.putExtra("date", tv_date.getText().toString());
                TJDLog.log("devlogcalendar","点击日历控件---tv_date.getText().toString()---"+tv_date.getText().toString());
                startActivityForResult(intent, 0);
            }
        });

        initView();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unReceiver();
    }

    @Override
    public void onResume() {
        // The unit setting is reread on every resume, so the distance totals follow a unit change
        // made on another screen.
        super.onResume();
        unitStr = L4M.GetUser_Unit();
        update_View(tv_date.getText().toString(),true);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the date and list unchanged; with
     * RESULT_OK the chosen date is expected under "dateStr" in a non-null data intent.
     */
    public void doReseult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    String date = data.getStringExtra("dateStr");

                    TJDLog.log("devlogcalendar","点击日历控件返回日期---date---"+date);
                    tv_date.setText(date);
                    if (mPhoneAapter != null) {
                        // The list is emptied and given a single null entry before reloading;
                        // update_View clears it again once a track list exists, so the null entry
                        // stays only while AE_Info_Diz is null.
                        mPhoneAapter.clear();
                        mPhoneAapter.add(null);
                    }
                    update_View(tv_date.getText().toString(), true);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                doReseult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Rebuilds the list and totals for dateStr. When b is true, all tracks are reloaded via
     * Health_FunData.userInList with an empty address; otherwise the previously loaded AE_Info_Diz
     * is reused. Filtering compares against tv_date rather than the dateStr argument.
     */
    public void update_View(String dateStr, boolean b) {//当前更新的日期
        TJDLog.log("devlogcalendar","当前更新运动数据的日期为dateStr-----=====>:" + dateStr);
        TJDLog.log("devlogcalendar","date=====>:" + L4DateUtils.getDate_1to01(dateStr));
        // Reset on every call so the no-data panel reflects only this pass.
        hasDate = false;
        if (b) {
            String tempAddr = "";
            TJDLog.log("devlog","查询的tempAddr:");
            AE_Info_Diz = Health_FunData.userInList(tempAddr);
            if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
                for (int i = 0; i < AE_Info_Diz.size(); i++) {
                    Health_FunData.TrackInfoDiz mTrackInfo_Diz = AE_Info_Diz.get(i);
                }
            }
        }
            // If no track list has ever been loaded, the adapter, totals and text views keep
            // whatever they showed before.
            if (null != AE_Info_Diz) {
                // Clearing and zeroing before the loop keeps totals from piling up across repeated
                // calls, for example a resume followed by a broadcast.
                mPhoneAapter.clear();
                curDateSportAllTime = 0;
                curDateSportAllEnergy = 0;
                curDateSportAllDis = 0;
                curDateSportAllNum = 0;
                for (int i = 0; i < AE_Info_Diz.size(); i++) {
                    mTrackInfo_Diz = AE_Info_Diz.get(i);
                    inTrackID = mTrackInfo_Diz.mTrackID;
                    mAvrgSpeed = mTrackInfo_Diz.mAvrgSpeed;
                    TJDLog.log("devlog","当前运动的平均速度为 mAvrgSpeed---"+mAvrgSpeed);
                    // The first 10 characters of the start time are compared with the shown date
                    // normalized by getDate_1to01; a start time shorter than 10 characters would
                    // throw StringIndexOutOfBoundsException here.
                    String date = mTrackInfo_Diz.mTrStartTim.substring(0, 10);
                    if (date.equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))) {
                        long time = L4DateUtils.getLongTime(mTrackInfo_Diz.mTrStartTim,
                                mTrackInfo_Diz.mTrEndTim);
                        // Dividing by 1000 drops any remainder, so the total sums whole seconds
                        // per track.
                        long secs = time / 1000;//获取运动总秒数
                        curDateSportAllTime += secs;
                        // Float.valueOf throws NumberFormatException on a non-numeric energy or
                        // distance string, and nothing in this method catches it.
                        curDateSportAllEnergy += Float.valueOf(mTrackInfo_Diz.mSumEnergy);
                        curDateSportAllDis += Float.valueOf(mTrackInfo_Diz.mSumDist);
                        curDateSportAllNum++;
                        // Example: secs 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and
                        // rsecs 5, formatted as "01:02:05"; more than 99 hours prints three
                        // digits.
                        int hours = (int) (secs / 3600);
                        int minutes = (int) ((secs - hours * 3600) / 60);
                        int rsecs = (int) (secs % 60);
                        totalString = String.format(Locale.US,
                                "%02d", hours) + ":"
                                + String.format(Locale.US,
                                "%02d", minutes) + ":"
                                + String.format(Locale.US,
                                "%02d", rsecs);
                        // Tracks whose name contains "@NULL" show the fixed unsynced label in the
                        // distance column instead of mSumDist; the row click also refuses to open
                        // a map for them.
                        if (!mTrackInfo_Diz.mTrackName.contains("@NULL")){
                            mPhoneAapter.add(new New_Vw_MobilePhoneAdapter.HistoryData
                                    (mTrackInfo_Diz.mTrStartTim, mTrackInfo_Diz.mSumDist, totalString, mTrackInfo_Diz.mSumDist, mTrackInfo_Diz.mSumEnergy, mAvrgSpeed));
                        }else {
                            mPhoneAapter.add(new New_Vw_MobilePhoneAdapter.HistoryData
                                    (mTrackInfo_Diz.mTrStartTim, "未同步", totalString, mTrackInfo_Diz.mSumDist, mTrackInfo_Diz.mSumEnergy, mAvrgSpeed));
                        }
                        hasDate = true;

                    }
                    // Runs for every track, matching or not, so after the loop AE_His_Diz holds
                    // the points looked up for the last track in the whole list.
                    AE_His_Diz = Health_FunData.inList(inTrackID);
                }
                if (!hasDate) {
                    ll_not_data_sport.setVisibility(View.VISIBLE);
                } else {
                    ll_not_data_sport.setVisibility(View.GONE);
                }

                // The total is in seconds; dividing by 60 gives minutes, e.g. 3725 s becomes about
                // 62.08 before Utils.setformat formats it.
                float allMins = curDateSportAllTime / 60;
                TJDLog.log("devlog", "当前日期的总运动数据 allMins------" + allMins);
                TJDLog.log("devlog", "当前日期的总运动数据 curDateSportAllNum------" + curDateSportAllNum);
                TJDLog.log("devlog", "当前日期的总运动数据 curDateSportAllEnergy------" + curDateSportAllEnergy);
                TJDLog.log("devlog", "当前日期的总运动数据 curDateSportAllDis------" + curDateSportAllDis);
                tv_sport_alltime.setText(String.valueOf(Utils.setformat(1, allMins + "")));
                tv_sport_num.setText(curDateSportAllNum + "");
                tv_sport_allenergy.setText(String.valueOf(Utils.setformat(2, curDateSportAllEnergy + "")));
                // The "CM KG" setting shows the raw sum labelled in kilometres; any other setting
                // converts it through Utils.getUnit_km and labels it in miles.
                if (unitStr.equals("CM KG")){
                    tv_sport_alldis.setText(String.valueOf(Utils.setformat(2, curDateSportAllDis + "")));
                    tv_alldis_unit.setText(getResources().getString(R.string.strId_sumdist) + "(" + getResources().getString(R.string.new_km) + ")");
                }else {
                    TJDLog.log("devlog","当前运动的总公里值为---"+curDateSportAllDis);
                    tv_sport_alldis.setText(Utils.decimalTo2(Utils.getUnit_km((curDateSportAllDis)), 2)+"");
                    TJDLog.log("devlog","当前运动的总英里值为---"+tv_sport_alldis.getText().toString());
                    tv_alldis_unit.setText(getResources().getString(R.string.strId_sumdist) + "(" + getResources().getString(R.string.new_Mile) + ")");
                }

            }
        // Copies each point's fields in turn, so after the loop mLon and mLat hold the last
        // point's values; the row click passes those two to the map screen.
        if (null != AE_His_Diz) {
            for (int i = 0; i < AE_His_Diz.size(); i++) {
                mUsrTrackHis_Diz = AE_His_Diz.get(i);
                mRcdTime = mUsrTrackHis_Diz.mRcdTime;
                mLon = mUsrTrackHis_Diz.mLon;
                mLat = mUsrTrackHis_Diz.mLat;
                mSpeed = mUsrTrackHis_Diz.mSpeed;
                mHeight = mUsrTrackHis_Diz.mHeight;
                mAngle = mUsrTrackHis_Diz.mAngle;
                mStarNum = mUsrTrackHis_Diz.mStarNum;
            }
        }
    }


    private void initView() {
        listView_mobilePhone = (ListView) findViewById(R.id.list_mobilePhone);
        list_wristBand = (ListView) findViewById(R.id.list_wristBand);

        mDataPhone = new LinkedList<New_Vw_MobilePhoneAdapter.HistoryData>();
        mPhoneAapter = new New_Vw_MobilePhoneAdapter((LinkedList<New_Vw_MobilePhoneAdapter.HistoryData>) mDataPhone, this);

        // Read once here; "zh" sends row taps to NewGaoDeMapActivity and every other language to
        // NewGoogleMapActivity.
        language = this.getResources().getConfiguration().locale.getLanguage();
        TJDLog.log("devloglanguage","NewHisSportActivity---111当前系统语言为---language---"+language);
        listView_mobilePhone.setAdapter(mPhoneAapter);
        listView_mobilePhone
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TJDLog.log("devloglanguage","NewHisSportActivity---222当前系统语言为---language---"+language);
                        TextView tt_whenlong = (TextView) view.findViewById(R.id.tt_whenlong);
                        TextView tt_distance = (TextView) view.findViewById(R.id.tt_distance);
                        TextView tt_energy = (TextView) view.findViewById(R.id.tt_energy);
                        TextView tv_item_peisu = (TextView) view.findViewById(R.id.tv_item_peisu);
                        // These values are read back from the tapped row's text views, so the map
                        // screen receives the formatted display strings rather than the raw track
                        // fields.
                        totalString = tt_whenlong.getText().toString();
                        mSumDist = tt_distance.getText().toString();
                        mSumEnergy = tt_energy.getText().toString();
                        mAvrgSpeedHis = tv_item_peisu.getText().toString();
                        if (null != AE_Info_Diz && AE_Info_Diz.size() > 0){
                            mTrackInfo_Diz = AE_Info_Diz.get(position);
                        }
                        Intent intent = new Intent();
                        if (language.equals("zh")){
                            intent.setClass(NewHisSportActivity.this, NewGaoDeMapActivity.class);
                            intent.putExtra("HisGaoDeMap", "HisGaoDeMap");
                        }else {
                            intent.setClass(NewHisSportActivity.this, NewGoogleMapActivity.class);
                            intent.putExtra("HisGoogleMap", "HisGoogleMap");
                        }
                        intent.putExtra("mSumEnergy", mSumEnergy);
                        intent.putExtra("mAvrgSpeed", mAvrgSpeedHis);
                        intent.putExtra("mSumDist", mSumDist);
                        intent.putExtra("totalString", totalString);
                        intent.putExtra("mLon", mLon);
                        intent.putExtra("mLat", mLat);
                        intent.putExtra("inTrackID", mTrackInfo_Diz.mTrackID);

                        // The intent is fully built first but never started for a track named with
                        // "@NULL", so unsynced tracks open nothing.
                        if (mTrackInfo_Diz.mTrackName.contains("@NULL")){
                            return;
                        }
                        startActivity(intent);
                    }
                });
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The screen always starts on today's date.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    private TextView tv_date;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_last:
                tv_date.setText(L4DateUtils.getDTStr_iToday(
                        tv_date.getText().toString(), -1));
                if (mPhoneAapter != null) {
                    mPhoneAapter.clear();
                    mPhoneAapter.add(null);
                }
                update_View(tv_date.getText().toString(), true);
                break;
            case R.id.btn_next:
                if (L4DateUtils
                        .getDate_1to01(tv_date.getText().toString())
                        .compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                    tv_date.setText(L4DateUtils.getDTStr_iToday(
                            tv_date.getText().toString(), 1));
                    if (mPhoneAapter != null) {
                        mPhoneAapter.clear();
                        mPhoneAapter.add(null);
                    }
                    update_View(tv_date.getText().toString(), true);
                }
                break;
        }
    }

    /**
     * Reloads everything whenever a message contains "Update_GPS_His_View"; InfType is ignored,
     * and exceptions from update_View are printed instead of propagating into L4M.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String InfType, String Info) {
            if (Info == null) {
                return;
            }
            try {
                if (Info != null
                        && Info.contains("Update_GPS_His_View")) {
                    update_View(tv_date.getText().toString(),true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Paired with unReceiver in onDestroy; the same DataReceiver instance is passed to both calls
     * so registration and removal match.
     */
    private void initReceiver() {
        L4M.registerBTStReceiver(this, DataReceiver);
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(this, DataReceiver);
    }
}
