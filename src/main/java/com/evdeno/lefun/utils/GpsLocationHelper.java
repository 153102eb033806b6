/*
 * Singleton wrapper around the AMap location client that looks up the current city once and
 * broadcasts it through ObjObserver. initGps must run first to create and configure the client;
 * before that, startLocation and stopLocation only log and return. The client calls
 * onLocationChanged every 10 seconds until a fix succeeds or error code 12 arrives, and either of
 * those stops it.
 */
package com.evdeno.lefun.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

import libs.tjd_module_base.log.core.TJDLog;

public class GpsLocationHelper implements AMapLocationListener {
    private Context mContext;
    private AMapLocationClient mlocationClient;//声明AMapLocationClient类对象
    private static final long timeSpace = 3600 * 1000;

    private static final GpsLocationHelper ourInstance = new GpsLocationHelper();

    public static GpsLocationHelper getInstance() {
        return ourInstance;
    }

    public void initGps(Context mContext) {
        this.mContext = mContext;
        // The Context is kept in the singleton, so it lives as long as the process.
        mlocationClient = new AMapLocationClient(mContext); //初始化定位客户端
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption(); //声明定位参数信息
        mlocationClient.setLocationListener(this);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Requests a fix every 10 seconds in battery-saving, non-GPS-first mode, so retries keep
        // going until stopLocation runs.
        mLocationOption.setInterval(10000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String city = aMapLocation.getCity();
            // The city name is published under GET_LOCATION_CITY, then locating stops so only one
            // success is reported per start.
            ObjObserver.getInstance().notifyObj(ObjType.GET_LOCATION_CITY, city);
            stopLocation();
        } else {
            if (aMapLocation == null) {
                return;
            }
            // Error code 12 also stops locating; other error codes are just logged and the
            // periodic retries continue.
            if (aMapLocation.getErrorCode() == 12) {
                stopLocation();
            }
            TJDLog.log("定位失败" + aMapLocation.getErrorCode() + "///" + aMapLocation.getErrorInfo());
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (mlocationClient == null) {
            TJDLog.log("开始定位 error,mlocationClient=null");
            return;
        }

        mlocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mlocationClient == null) {
            TJDLog.log("停止定位 error,mlocationClient=null");
            return;
        }
        TJDLog.log("停止定位");
        mlocationClient.stopLocation();//停止定位
    }

}
