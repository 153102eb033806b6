/*
 * Lists the GPS sport tracks recorded on one chosen day for the connected device and opens a map
 * screen for a tapped track. The date text in tv_date drives everything: onResume, the calendar
 * result, the previous and next buttons and a Bluetooth status broadcast all call update_View with
 * it, which reloads track summaries for the connected MAC and refills the phone list. Tapping the
 * two header layouts switches between the phone list and the wristband list. The broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives for the activity's
 * whole life.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.sport.activity.NewGoogleMapActivity;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_MobilePhoneAdapter;
import com.evdeno.lefun.views.Vw_WristBandAdapter;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.contr.Sport_Track;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class HisSportActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "HisSportActivity";
    private ImageButton btn_left;
    private RelativeLayout rl_mobiePhone,rl_wristBand;
    private View view_mobilePhone,view_wristBand;
    private ListView listView_mobilePhone;
    private TextView tv_date,tv_sport_tip;
    private List<Vw_MobilePhoneAdapter.HistoryData> mDataPhone = null;
    private Vw_MobilePhoneAdapter mPhoneAapter = null;
    /**
     * Working strings shared by update_View and the item click handler; the click handler sends
     * whatever values they last held as extras.
     */
    private String mAvrgSpeed,mAngle,mHeight,mLat,mLon,mSpeed,mStarNum,mRcdTime,mSumDist,totalString,mSumEnergy;
    /**
     * Track summaries from the last refresh; they are kept between calls, so update_View with
     * IsRefesh false reuses them, and the click handler reads them by list position.
     */
    List<Health_FunData.TrackInfoDiz> AE_Info_Diz = null;
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    private Health_FunData.TrackInfoDiz mTrackInfo_Diz = null;
    private Health_FunData.TrackInfoHisDiz mUsrTrackHis_Diz = null;
    /**
     * locale holds the language code read once in initView and decides which map screen a tapped
     * track opens.
     */
    private String inTrackID,locale;

    private ListView list_wristBand;
    private List<Vw_WristBandAdapter.HisContentData> mDataWristBand = null;
    private Vw_WristBandAdapter mWristAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_sport);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unReceiver();
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, so tracks that arrived while it was hidden
        // appear; tv_date already holds a date because initView runs in onCreate first.
        super.onResume();
        update_View(tv_date.getText().toString(),true);
    }

    /**
     * Request 0 is the calendar started from the tv_date click; on RESULT_OK the "Date" extra
     * replaces the shown date and the list is emptied and reloaded, while any other result leaves
     * the date and list unchanged.
     */
    public void doReseult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {    // 返回的是哪一个请求
            if (resultCode == RESULT_OK) {
                String date = data.getStringExtra("Date");
                tv_date.setText(date);
                if (mPhoneAapter != null) {
                    mPhoneAapter.clear();
                    mPhoneAapter.add(null);
                }

                update_View(tv_date.getText().toString(),true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            doReseult(requestCode, resultCode, data);
        }
    }

    /**
     * When IsRefesh is true the connected MAC is fetched and AE_Info_Diz reloaded from it; if no
     * MAC is returned, the previous list is reused. Each track is filtered against the date in
     * tv_date, so needDate itself is only logged.
     */
    public void update_View(String needDate,boolean IsRefesh) {
        Log.i("HisSportActivity","date=====>:"+ L4DateUtils.getDate_1to01(needDate));
        String tempAddr = "";
        if (IsRefesh) {
            tempAddr = L4M.GetConnectedMAC();
            Log.i("HisSportActivity", "tempAddr:" + tempAddr);
            if (tempAddr != null) {
                AE_Info_Diz = Health_FunData.userInList(tempAddr);
            }
        }
        // The adapter is cleared only when there is track data; when AE_Info_Diz is null the list
        // keeps whatever the caller left in it.
        if(AE_Info_Diz !=null){
            mPhoneAapter.clear();
            for(int i=0; i<AE_Info_Diz.size(); i++){
                mTrackInfo_Diz = AE_Info_Diz.get(i);
                inTrackID = mTrackInfo_Diz.mTrackID;
                mAvrgSpeed = mTrackInfo_Diz.mAvrgSpeed;
                long  time =  L4DateUtils.getLongTime(mTrackInfo_Diz.mTrStartTim,mTrackInfo_Diz.mTrEndTim);
                // The time difference is divided by 1000 and split into hours, minutes and
                // seconds; e.g. 3725000 becomes 3725, hour 1, minute (3725-3600)/60 = 2, second
                // 3725%60 = 5, shown as 01:02:05. %02d only sets a minimum width, so 100 hours
                // prints as three digits.
                time = time/1000;
                long hour = time/3600;
                long minute =  (time-hour*3600)/60;
                long second = time%60;
                totalString = String.format("%02d", hour) + ":"+String.format("%02d", minute) + ":"+String.format("%02d",second);
                // Only tracks whose first ten start-time characters equal the shown date, passed
                // through getDate_1to01, are added; a start time shorter than ten characters would
                // throw here.
                if(mTrackInfo_Diz.mTrStartTim.substring(0,10).equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))){
                    // A track name containing "@NULL" puts a fixed text label in the distance
                    // column instead of the distance; the click handler uses the same marker to
                    // decide whether to sync or open the map.
                    if(!mTrackInfo_Diz.mTrackName.contains("@NULL")){
                        mPhoneAapter.add(new Vw_MobilePhoneAdapter.HistoryData((mTrackInfo_Diz.mTrStartTim),(mTrackInfo_Diz.mSumDist),totalString,(mTrackInfo_Diz.mSumDist),(mTrackInfo_Diz.mSumEnergy)));
                    }else{

                        mPhoneAapter.add(new Vw_MobilePhoneAdapter.HistoryData((mTrackInfo_Diz.mTrStartTim),("未同步"),totalString,(mTrackInfo_Diz.mSumDist),(mTrackInfo_Diz.mSumEnergy)));
                    }
                }
                AE_His_Diz = Health_FunData.inList(inTrackID);

            }
        }

        // Copies each stored point's fields into the shared strings; after the loop they hold the
        // last point's values, whose mLon and mLat are later sent to the map screen.
        if (AE_His_Diz != null) {
            if (AE_His_Diz.size() > 0) {
                for (int i = 0; i < AE_His_Diz.size(); i++) {
                    mUsrTrackHis_Diz = AE_His_Diz.get(i);
                    mRcdTime = mUsrTrackHis_Diz.mRcdTime;
                    mLon =mUsrTrackHis_Diz.mLon;
                    mLat= mUsrTrackHis_Diz.mLat;
                    mSpeed= mUsrTrackHis_Diz.mSpeed;
                    mHeight = mUsrTrackHis_Diz.mHeight;
                    mAngle = mUsrTrackHis_Diz.mAngle;
                    mStarNum = mUsrTrackHis_Diz.mStarNum;
                }
            }
        }
    }

    private void initView(){
        btn_left = (ImageButton)findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        listView_mobilePhone = (ListView) findViewById(R.id.list_mobilePhone);
        list_wristBand = (ListView)findViewById(R.id.list_wristBand);
        mDataPhone = new LinkedList<>();
        // Both casts succeed because the lists were created as LinkedList on the line just before
        // them.
        mPhoneAapter = new Vw_MobilePhoneAdapter((LinkedList<Vw_MobilePhoneAdapter.HistoryData>) mDataPhone, this);

        mDataWristBand = new LinkedList<>();
        mWristAdapter = new Vw_WristBandAdapter((LinkedList<Vw_WristBandAdapter.HisContentData>) mDataWristBand, this);
        mWristAdapter.add(new Vw_WristBandAdapter.HisContentData("跑步","2019/9/30","20","10","5","8"));
        mWristAdapter.add(new Vw_WristBandAdapter.HisContentData("骑行","2019/9/30","25","8","10","15"));
        list_wristBand.setAdapter(mWristAdapter);

        rl_mobiePhone = (RelativeLayout) findViewById(R.id.rl_mobiePhone);
        rl_wristBand = (RelativeLayout) findViewById(R.id.rl_wristBand);
        view_mobilePhone = findViewById(R.id.view_mobilePhone);
        view_wristBand = findViewById(R.id.view_wristBand);
        rl_wristBand.setOnClickListener(this);
        rl_mobiePhone.setOnClickListener(this);
        locale = Locale.getDefault().getLanguage();


        listView_mobilePhone.setAdapter(mPhoneAapter);
        listView_mobilePhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the clicked row itself; getChildAt() counts only the visible rows
                View vv=view;
                TextView tt_whenlong  = (TextView) vv.findViewById(R.id.tt_whenlong);
                TextView tt_distance_st  = (TextView) vv.findViewById(R.id.tt_distance_st);
                TextView tt_energy = (TextView) vv.findViewById(R.id.tt_energy);



                // Duration, distance and energy are taken from the tapped row's text views, so the
                // map screen receives exactly what the row displayed.
                totalString = tt_whenlong.getText().toString();
                mSumDist = tt_distance_st.getText().toString();
                mSumEnergy = tt_energy.getText().toString();

                if (AE_Info_Diz != null) {
                    if (AE_Info_Diz.size() > 0) {
                        // The tapped position is used as an index into AE_Info_Diz, and that
                        // track's ID goes into the extras below.
                        mTrackInfo_Diz = AE_Info_Diz.get(position);
                    }
                }

                Intent intent = new Intent();
                // Chinese-language devices open GaoDeMapActivity, all others NewGoogleMapActivity.
                // The extra tells the target screen it is showing history.
                if(locale.equals("zh")){
                    intent.setClass(HisSportActivity.this,GaoDeMapActivity.class);
                    intent.putExtra("HisGaoDeMap", "HisGaoDeMap");
                }else{
                    intent.setClass(HisSportActivity.this,NewGoogleMapActivity.class);
                    intent.putExtra("HisGoogleMap", "HisGoogleMap");
                }
                // mAvrgSpeed, mLon and mLat are not taken from the tapped row; they hold whatever
                // the last update_View pass left in them.
                intent.putExtra("mSumEnergy", mSumEnergy);
                intent.putExtra("mAvrgSpeed", mAvrgSpeed);
                intent.putExtra("mSumDist", mSumDist);
                intent.putExtra("totalString", totalString);
                intent.putExtra("mLon", mLon);
                intent.putExtra("mLat", mLat);
                intent.putExtra("inTrackID", mTrackInfo_Diz.mTrackID);
                // tracks not yet synced are fetched from the device instead of being shown
                if(mTrackInfo_Diz.mTrackName.contains("@NULL")){
                    Sport_Track.SynchGpsHisData(mTrackInfo_Diz.mTrackID);
                }else{
                    startActivity(intent);
                }
            }
        });
        tv_date  = (TextView) findViewById(R.id.tv_date);
        tv_sport_tip = (TextView) findViewById(R.id.tv_sport_tip);
        // Starts on today's date, which onResume then uses for the first load.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.tv_date:
                // Opens the calendar with the shown date as the "date" extra; the picked date
                // comes back through onActivityResult with request code 0.
                Intent it_his = new Intent(this, CalendarView.class);
                it_his.putExtra("date", tv_date.getText().toString());
                startActivityForResult(it_his, 0);
                break;

            case R.id.btn_last:

                // Steps back one day through getDTStr_iToday with an offset of -1; there is no
                // lower limit. Adding null after clear puts a single null entry in the adapter
                // before update_View runs.
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                if (mPhoneAapter != null) {
                    mPhoneAapter.clear();
                    mPhoneAapter.add(null);
                }
                update_View(tv_date.getText().toString(),true);
                break;

            case R.id.btn_next:

                String todayDate = L4DateUtils.getDate();
                String need_todayDate = L4DateUtils.getDate_1to01(todayDate);
                String need_date = L4DateUtils.getDate_1to01(tv_date.getText().toString());
                // Both dates go through getDate_1to01 before the string compare, so the shown date
                // is never moved past today; when it already equals or passes today the click does
                // nothing.
                if (need_date.compareTo(need_todayDate) >= 0) {
                    break;
                }
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                if (mPhoneAapter != null) {
                    mPhoneAapter.clear();
                    mPhoneAapter.add(null);
                }
                update_View(tv_date.getText().toString(),true);
                break;
            // The two header layouts act as tabs: each shows its own list and marker view and
            // hides the other pair.
            case R.id.rl_mobiePhone:
                listView_mobilePhone.setVisibility(View.VISIBLE);
                list_wristBand.setVisibility(View.GONE);
                view_mobilePhone.setVisibility(View.VISIBLE);
                view_wristBand.setVisibility(View.GONE);
                break;
            case R.id.rl_wristBand:
                list_wristBand.setVisibility(View.VISIBLE);
                listView_mobilePhone.setVisibility(View.GONE);
                view_wristBand.setVisibility(View.VISIBLE);
                view_mobilePhone.setVisibility(View.GONE);
                break;
        }
    }

    private void initReceiver() {
        L4M.registerBTStReceiver(this, DataReceiver);// 注册广播
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(this, DataReceiver);// 注销广播
    }

    /**
     * Created when the activity is constructed, so it already exists when initReceiver registers
     * it in onCreate. Any value containing "Update_GPS_His_View" reloads the list for the shown
     * date; null values are ignored, and exceptions are printed and swallowed so a failed reload
     * doesn't escape the callback.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String type, String value) {
            if (value == null) {
                return;
            }
            try {
                if (value != null && value.contains("Update_GPS_His_View")) {
                    update_View(tv_date.getText().toString(), true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
