/*
 * Shows a sports track on an AMap map in one of two modes chosen by intent extras. In live mode it
 * draws the stored track for inTrackID, extends it by one segment per Real_Time_Track broadcast,
 * and runs a one-second Timer whose messages reach a main-thread Handler that refreshes speed,
 * time and energy. In history mode it draws the stored track and shows summary values from the
 * intent. A location client started in both modes moves the map's location dot through the
 * listener handed over in activate. End_Lat and End_Lon carry the last drawn point into each live
 * segment.
 */
package com.evdeno.lefun.newVersion.main.sport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.utils.Timeutils;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewGaoDeMapActivity extends NewTitleActivity implements View.OnClickListener ,AMapLocationListener, LocationSource {
    private ImageButton btn_left;
   private TextView  tv_avrg_speed,tv_time_long,tv_energy;//平均速度；时间；能量
    /**
     * Track points looked up by inTrackID; stays null when no id was passed, which sends the
     * drawing methods to their location fallback.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    private static final String TAG = "MapActivity";
    /**
     * Mode selectors read from the intent in initViewNew; only the exact values GaoDeMap and
     * HisGaoDeMap switch a mode on, and onDestroy checks sportString again to know whether the
     * timer exists.
     */
    private String sportString=null;
    private String hisSportString=null;

    /**
     * Last drawn point as text, empty until a track or live point has been drawn; addPolylineReal
     * starts each new segment here so consecutive broadcasts form a continuous line.
     */
    private String End_Lon = "";
    private String End_Lat = "";





    private  MapView mMapView;
    private AMap mAmap=null;

    private AMapLocationClientOption mLocationOption=null;
    private AMapLocationClient mLocationClient=null;
    /**
     * Supplied by the map through activate and cleared in deactivate; while null, location results
     * are not shown on the map.
     */
    private OnLocationChangedListener mListener=null;
    /**
     * Cleared after the first location result that could center the camera, so later results move
     * only the dot and leave the user's panning alone.
     */
    private boolean isFirstLoc=true;
    /**
     * Created only by configure_view, so it exists only in live mode.
     */
    private Timer mapTimer;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views and map are set up before the receiver is registered, so a Real_Time_Track
        // broadcast never finds mAmap unset.
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strid_maps);
        initViewNew(savedInstanceState);
        initReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is told of each lifecycle step (create, resume, pause, destroy), which the
        // map SDK needs to manage its rendering.
        mMapView.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        unReceiver();
        // The timer is cancelled only in live mode because mapTimer is never created otherwise and
        // would be null here.
        if (!TextUtils.isEmpty(sportString) && sportString.equals("GaoDeMap")){
            unconfigure_view();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    protected void initViewNew(Bundle savedInstanceState) {
        tv_avrg_speed = (TextView) findViewById(R.id.tv_avrg_speed);
        tv_time_long = (TextView) findViewById(R.id.tv_time_long);
        tv_energy = (TextView) findViewById(R.id.tv_energy);

        mMapView = (MapView)findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // initMapLocation reads the map from mMapView, so it follows onCreate, and it must precede
        // the drawing calls below because they use mAmap.
        initMapLocation();
        sportString=getIntent().getStringExtra("GaoDeMap");
        hisSportString=getIntent().getStringExtra("HisGaoDeMap");
        if (!TextUtils.isEmpty(sportString) && sportString.equals("GaoDeMap")){
            addPolyline();//畫線
            configure_view();
        }else if (!TextUtils.isEmpty(hisSportString) && hisSportString.equals("HisGaoDeMap")){
            HisAddPolyline();//畫線
        }
    }

    protected int loadLayoutId() {
        return R.layout.new_activity_map;
    }

    /**
     * Adds a visible marker with the given title and snippet; the start and end markers pass an
     * empty snippet.
     */
    public void addMark(LatLng PosiLL, String Tille, String Info)
    {
        MarkerOptions mMarkerOptions=new MarkerOptions();
        mMarkerOptions.position(PosiLL);
        mMarkerOptions.title(Tille).snippet(Info);
        mMarkerOptions.visible(true);
        mAmap.addMarker(mMarkerOptions);
    }

    /**
     * Draws the stored track for inTrackID as a 10-pixel red line, centers the camera at zoom 16
     * on its last point and marks the first and last points. The last point is also copied into
     * End_Lat and End_Lon so live segments continue from it. Points are parsed with
     * Float.parseFloat, so each stored mLat and mLon must be numeric text. With no id or an empty
     * track, it only starts location instead.
     */
    public void addPolyline() {
        boolean add = true;

        Intent intent = this.getIntent();
        String mLon = intent.getStringExtra("mLon");
        String mLat = intent.getStringExtra("mLat");

        String inTrackID = intent.getStringExtra("inTrackID");
        if (inTrackID != null) {
            AE_His_Diz = Health_FunData.inList(inTrackID);
        }
        if (AE_His_Diz != null && AE_His_Diz.size() > 0) {
            add = false;
        } else {
            add = true;
        }

        if (!add) {
            PolylineOptions mPolylineOptions = new PolylineOptions();
            mPolylineOptions.width(10);
            mPolylineOptions.color(Color.RED);
            mPolylineOptions.visible(true);
            String s1 = "";
            // Each pass overwrites mLat and mLon, so after the loop they hold the last point and
            // the intent's values are replaced; for points A, B, C the line runs A-B-C, the camera
            // centers on C, and End_Lat and End_Lon become C.
            for (int i = 0; i < AE_His_Diz.size(); i++) {
                mPolylineOptions.add(new LatLng(Float.parseFloat(AE_His_Diz.get(i).mLat), Float.parseFloat(AE_His_Diz.get(i).mLon)));
                s1 = AE_His_Diz.get(i).mLon;
                mLon = s1;
                mLat = AE_His_Diz.get(i).mLat;

                End_Lon = mLon;
                End_Lat = mLat;
            }
            mAmap.addPolyline(mPolylineOptions);

            mAmap.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon))));

            LatLng p1 = new LatLng(Float.parseFloat(AE_His_Diz.get(0).mLat), Float.parseFloat(AE_His_Diz.get(0).mLon));//起点
            LatLng p2 = new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon));//终点

            addMark(p1, "起点", "");

            addMark(p2, "终点", "");


        } else {
            locationClient();//定位一下当前的
        }


    }
           //历史运动轨迹数据
    public void HisAddPolyline(){
        // Same drawing as addPolyline for a finished workout, plus summary text: the three labels
        // are filled only when all four summary extras are present, so one missing extra leaves
        // all three unchanged. End_Lat and End_Lon are not updated here, so a later live segment
        // would start with no previous point.
        boolean add = true;
        Intent intent = this.getIntent();
        String mSumEnergy=intent.getStringExtra("mSumEnergy");//
        String mAvrgSpeed=intent.getStringExtra("mAvrgSpeed");//
        String mSumDist=intent.getStringExtra("mSumDist");//
        String totalString=intent.getStringExtra("totalString");//
        String mLon = intent.getStringExtra("mLon");
        String mLat = intent.getStringExtra("mLat");

        String inTrackID = intent.getStringExtra("inTrackID");
        if (mSumEnergy!=null&&mAvrgSpeed!=null&&mSumDist!=null&&totalString!=null){
            tv_avrg_speed.setText(mAvrgSpeed);
            Log.e("mapdebug", "GaoDeMapActivity---当前平均速度 222 为----" + mAvrgSpeed);
            tv_time_long.setText(totalString);
            tv_energy.setText(mSumEnergy);
        }
        if (inTrackID != null) {
            AE_His_Diz = Health_FunData.inList(inTrackID);
        }
        if (AE_His_Diz != null && AE_His_Diz.size() > 0) {
            add = false;
        } else {
            add = true;
        }

        if (!add) {
            PolylineOptions mPolylineOptions = new PolylineOptions();
            mPolylineOptions.width(10);
            mPolylineOptions.color(Color.RED);
            mPolylineOptions.visible(true);
            String s1 = "";
            for (int i = 0; i < AE_His_Diz.size(); i++) {
                mPolylineOptions.add(new LatLng(Float.parseFloat(AE_His_Diz.get(i).mLat), Float.parseFloat(AE_His_Diz.get(i).mLon)));
                s1 = AE_His_Diz.get(i).mLon;
                mLon = s1;
                mLat = AE_His_Diz.get(i).mLat;
            }
            mAmap.addPolyline(mPolylineOptions);

            mAmap.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon))));

            LatLng p1 = new LatLng(Float.parseFloat(AE_His_Diz.get(0).mLat), Float.parseFloat(AE_His_Diz.get(0).mLon));//起点
            LatLng p2 = new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon));//终点

            addMark(p1, "起点", "");
            addMark(p2, "终点", "");


        } else {
            locationClient();//定位一下当前的
        }

    }
        //实时在地图上画线的
    public void addPolylineReal(String mLat ,String mLon) {

        // Draws one segment from the previous end point to the new point and makes the new point
        // the end. Example: End_Lat 22.5, End_Lon 113.9 and a new point 22.6, 113.95 give a
        // two-point line between them, and the end becomes 22.6, 113.95. On the first call, with
        // the end empty, the line holds only the new point. If either new coordinate is empty
        // nothing is drawn and a location request starts instead.
        boolean add = true;
        PolylineOptions mPolylineOptions = new PolylineOptions();
        mPolylineOptions.width(10);
        mPolylineOptions.color(Color.RED);
        mPolylineOptions.visible(true);

        if (!End_Lon.isEmpty() && !End_Lat.isEmpty()) {
            mPolylineOptions.add(new LatLng(Float.parseFloat(End_Lat), Float.parseFloat(End_Lon)));
        }

        if (TextUtils.isEmpty(mLat) || TextUtils.isEmpty(mLon)) {
            add = false;
        } else {
            add = true;
            mPolylineOptions.add(new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon)));
            End_Lon = mLon;
            End_Lat = mLat;

            mAmap.addPolyline(mPolylineOptions);
        }


        if (add == false) {
            locationClient();//定位一下当前的
        }
    }

    /**
     * Starts a high-accuracy location client with a one-second interval and no cached results,
     * reporting to onLocationChanged; the new client is stored in mLocationClient, which onDestroy
     * later stops.
     */
    private void locationClient(){
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        // 设置是否开启定位缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }
   //初始化定位
    private void initMapLocation(){
        MyLocationStyle myLocationStyle;
        UiSettings mUiSettings;
        // Registering this activity as the location source makes the map call activate with the
        // listener used to move the location dot; the built-in location button and zoom controls
        // are hidden.
        mAmap = mMapView.getMap();
        mUiSettings = mAmap.getUiSettings();
        mAmap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false); // 隐藏缩放按钮
        mAmap.setMyLocationEnabled(true);// 显示定位层

    // 自定义定位蓝点图标
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
        fromResource(R.drawable.icon_cursor));
        myLocationStyle.radiusFillColor(android.R.color.transparent);// 设置圆形的填充颜色
        myLocationStyle.strokeColor(android.R.color.transparent);
        mAmap.setMyLocationStyle(myLocationStyle);


        //声明mLocationOption对象
        mLocationClient = new AMapLocationClient(this);
        // Same client settings as locationClient, started here so location results arrive whether
        // or not a track is drawn.
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        // 设置是否开启定位缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a successful result; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                if (mListener != null) {
                    mListener.onLocationChanged(aMapLocation);
                }
                // If mListener is still null on the first result, isFirstLoc stays true and
                // centering is retried on the next one; once both are ready the camera goes to
                // zoom 17 on that position.
                if (isFirstLoc) {
                    if (null != mAmap && null != mListener) {
                        //设置缩放级别
                        mAmap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        //将地图移动到定位点
                        mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                        //更新定位蓝点
                        mListener.onLocationChanged(aMapLocation);
                        isFirstLoc = false;
                    }
                }
            } else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map for the location source set in initMapLocation; stores the listener
        // that onLocationChanged feeds.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    public void configure_view()
    {
        // The handler runs on the main looper because the TimerTask fires on the Timer's own
        // background thread, and the text views may only be changed on the main thread.
        mHandler =new Handler(Looper.getMainLooper()) {
            @Override
            //更新运动信息
            public void handleMessage(Message msg) {
                if(msg.what==1 && L4M.BTIcc_Sport.mTrackInfo != null)
                {
                    // Average speed is total distance divided by elapsed time, both read from
                    // static fields of IC_Sport and Timeutils.
                    float mSpeedSum = IC_Sport.mDistacneSum / Timeutils.timeCount;
                    tv_avrg_speed.setText(L4M.BTIcc_Sport.SpeedToKMSpeepT(mSpeedSum));
                    // The count is treated as seconds and split into h:m:s; for 3725, hours = 1,
                    // minutes = (3725 - 3600) / 60 = 2, seconds = 3725 - 3600 - 120 = 5, shown as
                    // 01:02:05.
                    int timer = (int) Timeutils.timeCount;
                    int hours = timer/3600;
                    int minutes = (timer- (3600 * hours))/60;
                    int seconds = timer - (3600*hours)- (minutes*60);

                    // A US-English format keeps ASCII digits in every device locale, and pattern
                    // 00 pads each part to at least two digits, so 100 hours still shows all
                    // three.
                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                    df.applyPattern("00");
                    String str = df.format(hours) + ":" + df.format(minutes) + ":" +df.format(seconds);
                    tv_time_long.setText(str);
                    tv_energy.setText(L4M.BTIcc_Sport.mTrackInfo.mSumEnergy);
                }
            }
        };
        //每秒发送一次msg.what==1的消息
        mapTimer = new Timer();
        // First tick after 100 ms, then every 1000 ms, so the labels fill in almost at once.
        mapTimer.schedule(new MyTimerTask(),100, 1000);

    }
    //自己的计时器内部类，定时发送更新界面的消息
    public class MyTimerTask extends TimerTask
    {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts a what=1 message, leaving all view work to
            // mHandler, which configure_view assigns before the timer starts.
            Message messge = new Message();
            messge.what=1;
            mHandler.sendMessage(messge);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
    public void unconfigure_view()
    {
        // Only valid after configure_view has created mapTimer; a cancelled Timer runs no further
        // ticks.
        mapTimer.cancel();
    }
    /**
     * Null until configure_view; only the timer task uses it.
     */
    private Handler mHandler=null;

    private  void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Real_Time_Track");
        // From API 33 a runtime receiver can state whether it is exported; NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(DataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(DataReceiver, filter);
        }
    }

    /**
     * Accepts a value whose absolute size is at most limit; empty or null text also passes, so an
     * empty point reaches addPolylineReal and triggers its location fallback. With limit 90:
     * "-45.5" passes, "91" fails, "NaN" parses but fails, and "abc" fails through the parse
     * exception.
     */
    private static boolean isCoordinate(String value, float limit) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        try {
            float f = Float.parseFloat(value);
            return !Float.isNaN(f) && !Float.isInfinite(f) && Math.abs(f) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void unReceiver() {
        // Unregistering throws if the receiver is not registered; the exception is ignored so
        // onDestroy continues.
        try {
            unregisterReceiver(DataReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Registered in initReceiver without a handler, so it runs on the main thread and may draw on
     * the map directly.
     */
    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            if (actionName == null) {
                return;
            }

            if (actionName.contains("Real_Time_Track")) {
                String s1 = intent.getStringExtra("Lat");
                String s2 = intent.getStringExtra("Lon");
                // Latitude is checked against 90 and longitude against 180; a broadcast failing
                // either check is dropped without drawing.
                if (!isCoordinate(s1, 90f) || !isCoordinate(s2, 180f)) {
                    return;
                }

                addPolylineReal(s1, s2);//画线
            }


        }

    };
}
