/*
 * Shows a workout track as a red polyline on an AMap 2D map, and falls back to live device
 * location with a custom position icon when there are no track points to draw. initView reads the
 * intent and picks one of two modes. In live mode (the "GaoDeMap" extra) it draws the stored
 * track, adds one segment for each "Real_Time_Track" broadcast, and refreshes speed, duration and
 * energy from L4M.BTIcc_Sport every five seconds. In history mode (the "HisGaoDeMap" extra) it
 * draws the stored track and shows summary values passed in the intent. End_Lat/End_Lon carry the
 * last drawn point from the first draw to later broadcast segments.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//高德地图
public class GaoDeMapActivity extends Activity implements View.OnClickListener,AMapLocationListener, LocationSource {

    private static final String TAG = "MapActivity";

    private ImageButton btn_left;
    private TextView tv_avrg_speed,tv_time_long,tv_energy;
    private MapView mMapView;
    private Timer mapTimer;
    /**
     * Track points loaded by Health_FunData.inList for the intent's inTrackID. It stays null when
     * no inTrackID is passed, which sends both draw methods to the location fallback.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    private String sportString=null;
    private String hisSportString=null;
    //轨迹
    private String End_Lon="";//终点线位置坐标
    /**
     * Together with End_Lon above, holds the last drawn track point as strings. It is set by
     * addPolyline's loop and by each successful addPolylineReal call. While either value is empty,
     * addPolylineReal starts its segment without a joining vertex.
     */
    private String End_Lat ="";

    private AMap mAmap = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * Lets onLocationChanged zoom and center the camera on the first successful fix only. Later
     * fixes move the position icon without pulling the camera back.
     */
    private boolean isFirstLoc = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // initView runs addPolyline and seeds End_Lat/End_Lon before the receiver is registered.
        // This way the first broadcast segment joins the end of the stored track.
        initView(savedInstanceState);
        initReceiver();

        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        unReceiver();
        // The refresh timer is created only when configure_view ran, which happens only in live
        // mode. Cancelling is guarded by the same extra check initView used.
        if (!TextUtils.isEmpty(sportString)&&sportString.equals("GaoDeMap")){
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
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity lifecycle calls. onResume/onPause here pair with
        // mMapView.onCreate in initView and mMapView.onDestroy in onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void initView(Bundle savedInstanceState) {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);

        tv_avrg_speed= (TextView) findViewById(R.id.tv_avrg_speed);
        tv_time_long= (TextView) findViewById(R.id.tv_time_long);
        tv_energy= (TextView) findViewById(R.id.tv_energy);

        mMapView= (MapView) findViewById(R.id.map);

        // Must run before initMapLocation calls getMap and before any polyline or marker is added
        // to the map.
        mMapView.onCreate(savedInstanceState);
        initMapLocation();

        // At most one mode runs, and the live check wins if both extras are present. With neither
        // extra, nothing is drawn and only the location started by initMapLocation positions the
        // map.
        sportString=getIntent().getStringExtra("GaoDeMap");
        hisSportString=getIntent().getStringExtra("HisGaoDeMap");
        if(!TextUtils.isEmpty(sportString)&&sportString.equals("GaoDeMap")){
            addPolyline();
            configure_view();
        }else if(!TextUtils.isEmpty(hisSportString)&&hisSportString.equals("HisGaoDeMap")){
            HisAddPolyline();
        }
    }
    /**
     * Adds a visible marker at loc. Both callers pass an empty snippet and a start or end title.
     */
    public void addMark(LatLng loc, String title, String des){
        MarkerOptions mk = new MarkerOptions();
        mk.position(loc);
        mk.title(title).snippet(des);
        mk.visible(true);

        mAmap.addMarker(mk);
    }


    //轨迹的显示
    public void addPolyline() {
        // Live-mode draw. It builds one polyline from every stored point, centers on the last
        // point at zoom 16, and marks the first and last points. If there are no points, it starts
        // a location client instead.
        boolean Botton_Flag=false;
        Intent intent=getIntent();
        String mLon=intent.getStringExtra("mLon");
        String mLat=intent.getStringExtra("mLat");
        String inTrackID=intent.getStringExtra("inTrackID");

        // With a null inTrackID, AE_His_Diz keeps its current value, which is null on the first
        // call.
        if (inTrackID != null){
            AE_His_Diz = Health_FunData.inList(inTrackID);
        }
        if (AE_His_Diz == null || AE_His_Diz.size() <= 0){
            Botton_Flag=false;

        }else{
            PolylineOptions pts=new PolylineOptions();
            pts.width(10);
            pts.color(Color.RED);
            pts.visible(true);

            // Each point is parsed as (mLat, mLon). mLat/mLon are overwritten on every pass, so
            // after the loop they hold the last point, which is used for the camera and the end
            // marker. For example, points (30.1,120.2) then (30.2,120.3) give a camera on
            // 30.2,120.3 and markers at both. A non-numeric coordinate string makes
            // Float.parseFloat throw NumberFormatException out of this method.
            for(int i=0;i<AE_His_Diz.size();i++){

                pts.add(new LatLng(Float.parseFloat(AE_His_Diz.get(i).mLat),Float.parseFloat(AE_His_Diz.get(i).mLon)));
                mLon=AE_His_Diz.get(i).mLon;
                mLat=AE_His_Diz.get(i).mLat;
                End_Lon=mLon;
                End_Lat=mLat;
            }
            mAmap.addPolyline(pts);
            // Zoom is set first and the center second. Both are immediate camera moves without
            // animation.
            mAmap.moveCamera(CameraUpdateFactory.zoomTo(16));
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(mLat),Float.parseFloat(mLon))));


            LatLng startMarkerLatLng = new LatLng(Float.parseFloat(AE_His_Diz.get(0).mLat), Float.parseFloat(AE_His_Diz.get(0).mLon));
            LatLng endMarkerLatLng = new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon));
            addMark(startMarkerLatLng, "起点", "");
            addMark(endMarkerLatLng, "终点", "");

            Botton_Flag=true;
        }
        // No track was drawn, so a location client is started so the map still shows the current
        // position.
        if (Botton_Flag==false){
            locationClient();
        }
    }

    //轨迹的显示
    public void HisAddPolyline() {
        // History-mode draw. It works like addPolyline but leaves End_Lat/End_Lon untouched, since
        // no live segments follow. It also fills the three text views from intent extras.
        boolean Botton_Flag=false;
        Intent intent=getIntent();
        String mSumEnergy=intent.getStringExtra("mSumEnergy");
        String mAvrgSpeed=intent.getStringExtra("mAvrgSpeed");
        String mSumDist=intent.getStringExtra("mSumDist");
        String totalString=intent.getStringExtra("totalString");
        String mLon=intent.getStringExtra("mLon");
        String mLat=intent.getStringExtra("mLat");
        String inTrackID=intent.getStringExtra("inTrackID");

        // The text views are filled only when all four extras are present. mSumDist is part of the
        // check but is not displayed.
        if (mSumEnergy!=null&&mAvrgSpeed!=null&&mSumDist!=null&&totalString!=null){
            tv_avrg_speed.setText(mAvrgSpeed);
            tv_time_long.setText(totalString);
            tv_energy.setText(mSumEnergy);
        }
        if (inTrackID != null){
            AE_His_Diz = Health_FunData.inList(inTrackID);
        }
        if (AE_His_Diz == null || AE_His_Diz.size() <= 0){
            Botton_Flag=false;

        }else{
            PolylineOptions pts=new PolylineOptions();
            pts.width(10);
            pts.color(Color.RED);
            pts.visible(true);

            for(int i=0;i<AE_His_Diz.size();i++){

                pts.add(new LatLng(Float.parseFloat(AE_His_Diz.get(i).mLat),Float.parseFloat(AE_His_Diz.get(i).mLon)));
                mLon=AE_His_Diz.get(i).mLon;
                mLat=AE_His_Diz.get(i).mLat;
            }
            mAmap.addPolyline(pts);
            mAmap.moveCamera(CameraUpdateFactory.zoomTo(16));
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(mLat),Float.parseFloat(mLon))));


            LatLng startMarkerLatLng = new LatLng(Float.parseFloat(AE_His_Diz.get(0).mLat), Float.parseFloat(AE_His_Diz.get(0).mLon));
            LatLng endMarkerLatLng = new LatLng(Float.parseFloat(mLat), Float.parseFloat(mLon));
            addMark(startMarkerLatLng, "起点", "");
            addMark(endMarkerLatLng, "终点", "");

            Botton_Flag=true;
        }
        if (Botton_Flag==false){
            locationClient();
        }
    }

    //轨迹的显示
    public void addPolylineReal(String lat, String lng) {
        // Adds one separate two-point polyline per call, from the previous end point to (lat,
        // lng), and then makes the new point the end. For example, End=(30.2,120.3) with a
        // broadcast of (30.21,120.31) draws that short segment, stores 30.21/120.31, and centers
        // the camera there.
        boolean Botton_Flag=false;

        PolylineOptions pts=new PolylineOptions();
        pts.width(10);
        pts.color(Color.RED);
        pts.visible(true);

        // Before any point is recorded, the polyline holds only the new vertex.
        if (!End_Lon.isEmpty()&&!End_Lat.isEmpty()){
            pts.add(new LatLng(Float.parseFloat(End_Lat),Float.parseFloat(End_Lon)));
        }
        // An empty or null lat or lng draws nothing and leaves End_Lat/End_Lon as they are; the
        // method falls through to locationClient below.
        if (TextUtils.isEmpty(lat)||TextUtils.isEmpty(lng)){
            Botton_Flag=false;
        }else{

            pts.add(new LatLng(Float.parseFloat(lat),Float.parseFloat(lng)));
            End_Lat=lat;
            End_Lon=lng;
            mAmap.addPolyline(pts);
            mAmap.moveCamera(CameraUpdateFactory.zoomTo(16));

            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(End_Lat),Float.parseFloat(End_Lon))));

            Botton_Flag=true;
        }

        if (Botton_Flag==false){
            locationClient();
        }
    }

    /**
     * Creates a new client with the same settings as initMapLocation: high accuracy, 1000 ms
     * interval, no cached fixes, and this activity as listener. The new client replaces the
     * reference in mLocationClient.
     */
    private void locationClient() {
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置定位参数
        mLocationOption.setLocationCacheEnable(false);//位置信息是否缓存
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void initMapLocation() {
        // Registers this activity as the map's LocationSource. The map hands its listener to
        // activate, and onLocationChanged then forwards each fix to that listener to draw the
        // custom icon.
        mAmap = mMapView.getMap();
        UiSettings mapUi = mAmap.getUiSettings();
        //设定定位监听
        mAmap.setLocationSource(this);
        mapUi.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mapUi.setZoomControlsEnabled(false);//设置默认的缩放按钮是否显示
        //是否可触发定位显示
        mAmap.setMyLocationEnabled(true);

        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.icon_cursor));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(android.R.color.transparent);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(android.R.color.transparent);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAmap.setMyLocationStyle(myLocationStyle);


        // This client starts as soon as the view is built, so fixes arrive in every mode, not just
        // the fallback cases.
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置定位参数
        mLocationOption.setLocationCacheEnable(false);//位置信息是否缓存
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();


    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means a valid fix. Any other code is only logged, and the map is
            // left unchanged.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息

                // mListener is the map callback stored by activate and cleared by deactivate.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (isFirstLoc) {
                    mAmap.moveCamera(CameraUpdateFactory.zoomTo(17f));
                    mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude())));
                    //设置地图中心点（动态改变），显示定位蓝点
                    mListener.onLocationChanged(amapLocation);
                    isFirstLoc = false;
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map calls this once my-location is enabled, which connects the listener used in
        // onLocationChanged.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    //定时刷新运动数据
    private Handler mHandler=null;
    /**
     * The Handler is created on the main thread during onCreate, so handleMessage can update the
     * text views. The Timer thread posts message 0x01 to it, first after 100 ms and then every
     * 5000 ms.
     */
    public void configure_view(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0x01){
                    if (L4M.BTIcc_Sport.mTrackInfo != null){
                        String speechStrS = L4M.BTIcc_Sport.mUsrTrackHis.mSpeed;
                        // The raw speed string is parsed as a float and then converted to display
                        // text by SpeedToKMSpeepT.
                        float speechF = Float.parseFloat(speechStrS);

                        String MSpeed=L4M.BTIcc_Sport.SpeedToKMSpeepT(speechF);
                        tv_avrg_speed.setText(MSpeed);
                        //时长
                        long MDistance_i=(long)(L4M.BTIcc_Sport.mVtUpMTick.Update()/1000);
                        int     mHours = (int) (MDistance_i / 3600);
                        int         mMinutes = (int) (MDistance_i-mHours*3600)/ 60;
                        int     mSeconds = (int) (MDistance_i-mHours*3600-mMinutes*60) ;
                        // The "00" pattern pads each part to two digits. Values of 100 or more
                        // keep all their digits.
                        DecimalFormat decimalFormat=new DecimalFormat("00");//不足2位以0补足
                        String time_hour=decimalFormat.format(mHours);//总小时
                        String time_minu=decimalFormat.format(mMinutes);//小时内的分钟数
                        String time_secon=decimalFormat.format(mSeconds);//分钟内的秒数
                        String total=time_hour+":"+time_minu+":"+time_secon;
                        tv_time_long.setText(total);

                        String mSumEnergy = L4M.BTIcc_Sport.mTrackInfo.mSumEnergy;
                        tv_energy.setText(mSumEnergy);
                    }

                }
            }
        };

        mapTimer=new Timer();
        mapTimer.schedule(new MyTimerTask(),100,5*1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Runs on the Timer's background thread. It only sends a message, so all view updates stay on
     * the main thread through mHandler.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg=new Message();
            msg.what=0x01;
            mHandler.sendMessage(msg);
        }
    }
    public void unconfigure_view(){
        // Stops all future runs of MyTimerTask. A run already in progress may still post one
        // message.
        mapTimer.cancel();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Real_Time_Track");
        // Broadcasts with action "Real_Time_Track" drive addPolylineReal while the activity is
        // alive.
        registerReceiver(DataReceiver, intentFilter);
    }

    private void unReceiver(){
        // Exceptions from unregisterReceiver are ignored, for example when the receiver is not
        // registered.
        try {
            unregisterReceiver(DataReceiver);
        } catch (Exception e) {
        }
    }
    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null)
                return;
            if(action.contains("Real_Time_Track")){
                String mLat=intent.getStringExtra("Lat");
                String mLon=intent.getStringExtra("Lon");
                // The "Lat"/"Lon" extras may be missing. addPolylineReal then treats the null
                // values as empty and falls back to location.
                addPolylineReal(mLat,mLon);
            }
        }
    };
}
