/*
 * Runs AMap high-accuracy location updates every 5 seconds while the service is started, and turns
 * each fix into track records through IC_Sport. onStartCommand calls configure_data, the client
 * reports to onLocationChanged, and update_Data fills two LocalData buffers. mLocalData is filled
 * only from successful GPS-type fixes and is passed with the distance from the previous GPS point.
 * mLocalDatatemp is filled from every non-null fix. Every second GPS fix also saves the history
 * and broadcasts the position. Bound clients reach the instance through MyBinder and should set
 * mTrackID before fixes arrive, since it is passed to each track call as is.
 */
package com.melroRen.tjdmain.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.evdeno.tjdmain.icentre.IC_Sport;

public class SportService extends Service implements  AMapLocationListener {

    //定义一个回调接口
    public interface onGPSAccuracyStatusChange {
        void onChange(int GPSAccuracyStatus);
    }

    /**
     * Distance from AMapUtils.calculateLineDistance between the last two GPS-type fixes; it stays
     * 0 until the second such fix. setData runs twice per GPS fix, and the second run measures the
     * point against itself, so the field holds the real distance only between the first setData
     * call and UpdateTrackHis.
     */
    private float TwoPointdistance;
    /**
     * Last GPS-type point seen by setData. configure_data sets it to null so that the first fix
     * yields no distance.
     */
    private LatLng lastLatLng;

    private MyBinder binder = new MyBinder();

    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    private String mTrackID;

    /**
     * Counts GPS fixes since the last history save; the save step in update_Data resets it.
     */
    private int HisSaveTick = 0;
    /**
     * Reused buffer for successful GPS fixes, reset by configure_data.
     */
    BData_Ext.LocalData mLocalData = new BData_Ext.LocalData();
    /**
     * Reused buffer for every non-null fix, whatever its type or error code.
     */
    BData_Ext.LocalData mLocalDatatemp = new BData_Ext.LocalData();

    public SportService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long AppLocationInterval = 5000L;//程序获取位置间隔
        // Runs on every start request, building a new client and resetting the track state each
        // time.
        configure_data(AppLocationInterval);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again after all have
        // unbound.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unconfigure_data();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        update_Data(aMapLocation);
    }


    /**
     * The listener and options are applied before startLocation, so the first callback already
     * uses them. The interval is in milliseconds, 5000 when called from onStartCommand.
     */
    public void configure_data (long AppLocationInterval) {
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(AppLocationInterval);
        // Asks AMap not to hand back cached locations, so each callback carries a new fix.
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

        TwoPointdistance = 0;
        lastLatLng = null;
        mLocalData.Reset();

    }

    /**
     * The null check covers onDestroy running without any prior start command.
     */
    public void unconfigure_data () {
        //若客户端定位处于已经开启的状态，那么就销毁对象。
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    public void update_Data (AMapLocation aMapLocation) {

        if (aMapLocation != null) {

            // Both strengths start at 0 on each fix, and setData only overwrites them for
            // GpsAccuracyStatus -1, 0 or 1. Any other status, and for mLocalData any failed or
            // non-GPS fix, leaves 0 to be reported below.
            mLocalData.SignalStrength = 0;mLocalDatatemp.SignalStrength = 0;
            //错误码 0表示成功，其他表示失败
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocation.getLocationType()==1){//只处理GPS定位点
                    // Mode 0 is written as mLocalData.LocType even though only type-1 fixes get
                    // here, while mLocalDatatemp gets the fix's own type.
                    setData(0,mLocalData, aMapLocation);//首先更新LocalData
                    IC_Sport.UpdateTrackHis(mTrackID, mLocalData, TwoPointdistance);

                    //每两次定位保存一次轨迹
                    if (++HisSaveTick >= 2) {
                        HisSaveTick = 0;
                        IC_Sport.SaveTrackHis();

                        //发广播通知实时轨迹位置
                        Intent intent = new Intent();
                        intent.setAction("Real_Time_Track");
                        // Coordinates go out as decimal strings under "Lat" and "Lon", so
                        // receivers must parse them back.
                        intent.putExtra("Lat",String.valueOf(aMapLocation.getLatitude()));
                        intent.putExtra("Lon",String.valueOf(aMapLocation.getLongitude()));
                        sendBroadcast(intent);
                    }
                }
            }
            else {//定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
            // Reported after every non-null fix, failures included, so the level falls to 0
            // whenever no successful GPS fix arrives.
            IC_Sport.SetSignalLevel(mLocalData.SignalStrength);
            setData(aMapLocation.getLocationType(),mLocalDatatemp, aMapLocation);
            // The distance argument for the temporary track is always 0.
            IC_Sport.UpdateTrackTemp(mTrackID, mLocalDatatemp, 0);
        }
    }

    /**
     * The parameter shadows the field mLocalData, so the caller chooses which buffer is filled.
     * The status mapping is -1 to 0, 0 to 1 and 1 to 2.
     */
    private void setData(int mode, BData_Ext.LocalData mLocalData, AMapLocation aMapLocation) {
        mLocalData.LocType = mode;
        mLocalData.latD = aMapLocation.getLatitude();
        mLocalData.lngD = aMapLocation.getLongitude();
        mLocalData.HeightD = aMapLocation.getAltitude();
        mLocalData.AngleF = aMapLocation.getBearing();
        mLocalData.SpeedF = aMapLocation.getSpeed();
        mLocalData.StartNumI = aMapLocation.getSatellites();
        mLocalData.AccuracyF = aMapLocation.getAccuracy();
        if (-1 == aMapLocation.getGpsAccuracyStatus()) {
            mLocalData.SignalStrength = 0;
        } else if (aMapLocation.getGpsAccuracyStatus() == 0) {
            mLocalData.SignalStrength = 1;
        } else if (1 == aMapLocation.getGpsAccuracyStatus()) {
            mLocalData.SignalStrength = 2;
        }

        //更新两点间距离
        if (aMapLocation.getLocationType()==1){
            LatLng endPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (null != lastLatLng) {
                TwoPointdistance = AMapUtils.calculateLineDistance(lastLatLng, endPoint);
            }
            lastLatLng = endPoint;
        }

    }

    public void setmTrackID(String mTrackID) {
        this.mTrackID = mTrackID;
    }

    public String getmTrackID() {
        return mTrackID;
    }

    public class MyBinder extends Binder {
        /**
         * Returns the running instance, so clients in the same process call setmTrackID and the
         * other methods directly.
         */
        public SportService getService() {
            return SportService.this;
        }
    }

}
