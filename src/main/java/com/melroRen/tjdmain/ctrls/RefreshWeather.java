/*
 * Fetches a daily weather forecast for the phone's position and turns it into the band's weather
 * settings. The constructor starts an AMap location client. Each successful fix records latitude,
 * longitude and the static altitude, then calls getWeather, which only sends a request after
 * turnON(true) and clears that flag, so one request runs per turnON. The request runs on a new
 * thread and passes either the response text (message 0) or a failure (message 1) to mHandler,
 * which also receives location failures. mHandler parses the first forecast day into a
 * BracltWeatherSet.WeatherSetData, stores its values through L4M, builds a per-day NewWeatherBean
 * list with getNewWeatherData and getCode, calls the static Weather callback, and then stops
 * location.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.google.gson.Gson;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWeatherSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshWeather {
    private static final String TAG = "RefreshWeather";
    private String cityName; // 城市名
    /**
     * Set once, from the text before "<@>" in the first message 0, and kept after that.
     */
    private String mycityName; // 城市名
    private double lat;
    private double lng;
    /**
     * Written on every successful fix and read by getNewWeatherData as each day's altitude,
     * truncated to int; shared by all instances.
     */
    public static double altitude;
    /**
     * Set by the first successful fix; until then getWeather returns at once.
     */
    private boolean isLocation; //是否已定位
    Address address;
    Context mContext;
    /**
     * One-shot switch: turnON(true) arms it, and getWeather disarms it when it starts a request.
     */
    boolean onGetWeather;//是否可以获取天气
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location result is ignored and triggers no callback.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    lat = aMapLocation.getLatitude();//获取纬度
                    lng = aMapLocation.getLongitude();//获取经度
                    Log.i(TAG, "lat:" + lat+" lng:"+lng);
                    // Set before getWeather so the call below passes its first check.
                    isLocation = true;

                    altitude=aMapLocation.getAltitude();

                    // Runs on every fix, every 3000 ms while the client is active, but only the
                    // first fix after turnON(true) starts a request.
                    getWeather();
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());

                    // A failed fix takes the same path as a failed request: message 1 reports
                    // onFail and stops location.
                    Message msg=new Message();
                    msg.what=1;
                    if (mHandler!=null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    };

    /**
     * Location starts as soon as the object is built. Weather is fetched on the first fix that
     * arrives after turnON(true).
     */
    public RefreshWeather(Context context) {
        mContext = context;
        initLocation();
    }

    public static Weather mWeather;

    /**
     * Static, so the callback set last serves every instance. With null, results are still saved
     * through L4M but nobody is called.
     */
    public static void setWeaCallBack(Weather weather) {
        mWeather = weather;
    }

    //初始化定位(结束后停止定位)
    private void initLocation() {
        // The client and its option are released again in stopLocal after mHandler handles a
        // message.
        mlocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mlocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Setting false before the next fix prevents a request, but it does not stop one already
     * running on its thread.
     */
    public void turnON(boolean onOff) {
        onGetWeather = onOff;
    }

    //解析返回的城市名
    public String getGeoCity(JSONObject json) {
        // Returns an empty string when results is empty, when no component matches, or when a key
        // is missing, because the JSONException is caught.
        String city = new String();
        try {
            JSONArray addrResultArray = (JSONArray) json.get("results");
            Log.i("Weather", "results:" + addrResultArray);
            JSONArray addrComponentsArray = null;
            if (addrResultArray != null && addrResultArray.length() > 0) {
                addrComponentsArray =
                        ((JSONArray) json.get("results")).getJSONObject(0).
                                getJSONArray("address_components");
            }

            if ((addrComponentsArray != null) && (addrComponentsArray.length() > 0)) {
                int lenth_fma = addrComponentsArray.length();

                for (int i = 0; i < lenth_fma; i++) {
                    JSONObject temp = addrComponentsArray.getJSONObject(i);
                    // Calling getString on an array value yields its JSON text. So only a
                    // component whose types are exactly locality then political, in that order and
                    // without spaces, matches, and the last match wins.
                    String key = temp.getString("types");
                    if (key.equals("[\"locality\",\"political\"]")) {
                        city = temp.getString("long_name");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * 使用经纬度获取地址信息。
     * 这个方法不要在主线程里面调用。由于网络原因。
     */
    public List<Address> getAddress(Location location, Context context) {
        // Returns null when location is null or the geocoder throws; otherwise at most one
        // address.
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(context, Locale
                        .getDefault());
                result = gc.getFromLocation(location.getLatitude(), location
                        .getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得地理位置信息。
     */
    public Location getLocation(Context context) {
        LocationManager locationM = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location result = null;
        // GPS is tried first. The network provider is asked only when GPS has no cached fix, and
        // the result is null if neither has one.
        result = locationM.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (result == null) {
            result = locationM
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return result;
    }

    /**
     * Returns at once before the first fix. Otherwise it runs at most one request per
     * turnON(true), because the flag is cleared before the thread starts.
     */
    public void getWeather() {
        if (!isLocation) {
            return;
        }
        if (onGetWeather) {
            onGetWeather=false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    /******确定位置*********/
                    Location location = getLocation(mContext);

                    // Only a zero latitude triggers the fallback to the cached system location. If
                    // none is cached, the request goes out for 0,0.
                    if (lat == 0) {
                        if (location == null) {
                            lat = 0;
                            lng = 0;
                        } else {
                            lat = location.getLatitude();
                            lng = location.getLongitude();
                        }
                    }

                    try {
                        // Example: lat 31.2 and lng 121.5 give
                        // "/data/2.5/forecast/daily?lat=31.2&lon=121.5&appid=…" on the host taken
                        // from the lefun.weather system property, or on NetCfg.domainUrl when that
                        // property is unset.
                        URL url = new URL(System.getProperty("lefun.weather", NetCfg.domainUrl) + "/data/2.5/forecast/daily?lat="+String.valueOf(lat)+"&lon="+String.valueOf(lng)+"&appid="+"YOUR_OPENWEATHERMAP_APP_ID");
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(50000);
                        connection.setReadTimeout(50000);
                        // Any status other than 200, and any connection or read error caught
                        // below, becomes message 1, that is, onFail.
                        if (connection.getResponseCode() == 200) {
                            //获取服务器返回的数据
                            InputStream is = connection.getInputStream();
                            //通过流将返回数据变成字符串
                            String resultString = getStringFromInputStream(is);
                            //将返回的字符串数据,回传到Handler中
                            Message msg = new Message();
                            msg.what = 0;
                            // The "null<@>" prefix fills the city slot that mHandler splits off,
                            // so the body sits at index 1.
                            msg.obj = "null<@>" + resultString;
                            if (mHandler!=null) {
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Log.e(TAG, "请求天气失败");
                            Message msg=new Message();
                            msg.what=1;
                            if (mHandler!=null) {
                                mHandler.sendMessage(msg);
                            }
                        }
                    } catch (MalformedURLException e) {
                        Message msg=new Message();
                        msg.what=1;
                        if (mHandler!=null) {
                            mHandler.sendMessage(msg);
                        }
                        e.printStackTrace();
                    } catch (IOException e) {
                        Message msg=new Message();
                        msg.what=1;
                        if (mHandler!=null) {
                            mHandler.sendMessage(msg);
                        }
                        e.printStackTrace();
                    }
                }
            }).

                    start();
        }
    }

    /**
     * Reads 1024-byte chunks until end of stream, closes the input, and decodes the whole body
     * with the platform default charset.
     */
    private static String getStringFromInputStream(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        //创建字节输出流对象
        byte[] buffer = new byte[1024]; //读取缓冲区
        int len = 0; //定义读取长度
        //循环读取
        while ((len = inputStream.read(buffer)) != -1) {
            //根据读取长度写入到os对象中
            os.write(buffer, 0, len);
        }
        //释放资源
        inputStream.close();
        String temp = os.toString();
        os.close();
        //返回字符串
        return temp;
    }

    /**
     * Runs after every message mHandler handles, so no more fixes or requests follow on this
     * instance. A second call does nothing because the client is then null.
     */
    private void stopLocal() {
        if (mlocationClient!=null) {
            //停止定位后，本地定位服务并不会被销毁
            mlocationClient.stopLocation();

            //释放定位客户端引用
            mlocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * Called on mHandler's thread: onGetWeatherInfo after a reply whose "cod" is 200, and
     * onFail("ERROR") after a location or request failure. A reply with another cod, or one that
     * throws JSONException while parsing, calls neither.
     */
    public interface Weather {
        void onWeather(String cityName, String weaDesc, String temp, String lastTime);

        void onGetWeatherInfo(BracltWeatherSet.WeatherSetData weatherSetData, List<NewWeatherBean> newWeatherBeanList);

        void onFail(String err);
    }

    /**
     * Uses the looper of the thread that built this object, so parsing and callbacks run there and
     * not on the request thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        String all = (String) msg.obj;

                        // Raises the log level for this one line and then sets it to Error,
                        // whatever it was before.
                        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                        TJDLog.log("天气返回的数据是:" + all);
                        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

                        // Only the first reply sets mycityName, so it holds the text "null" from
                        // the prefix.
                        if (mycityName==null) {
                            mycityName = all.split("<@>")[0];
                        }
                        String data=all.split("<@>")[1];

                        JSONObject object = new JSONObject(data);
                        JSONObject city;
                        JSONArray forecasts;
                        // Throws JSONException, caught below, when "cod" is absent.
                        if (object.getInt("cod") == 200) {

                            city = object.getJSONObject("city");
                            String name = city.getString("name");

                            forecasts = object.getJSONArray("list");
                            JSONObject forecast;
                            List<WeatherModel> weatherModelList = new ArrayList<>();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // Only the first day in "list" fills WeatherSetData and the L4M
                            // values; all days go to getNewWeatherData.
                            for (int i = 0; i < 1; i++) {
                                forecast = forecasts.getJSONObject(i);
                                WeatherModel weather = new WeatherModel();
                                // "dt" is in seconds, and Date takes milliseconds.
                                Date date = new Date(forecast.getLong("dt") * 1000);
                                Calendar calendar = Calendar.getInstance();//获取日历
                                calendar.setTime(date);
                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week is
                                // 0 to 6 starting on Sunday.
                                weather.week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                                weather.date = sdf.format(date);
                                JSONObject temp = forecast.getJSONObject("temp");

                                // Temperatures arrive in kelvin; subtracting 273.15 gives Celsius,
                                // so 300.15 becomes 27.0.
                                weather.max = temp.getDouble("max") - 273.15;
                                weather.min = temp.getDouble("min") - 273.15;

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
                                int hour=Integer.valueOf(simpleDateFormat.format(new Date()));

                                // The current temperature follows the local hour: 7 to 9 uses
                                // morn, 10 to 17 day, 18 eve, and 0 to 6 or 19 to 23 night.
                                if (hour>6&&hour<=9){
                                    weather.day = temp.getDouble("morn") - 273.15;
                                }else if(hour>9&&hour<=17){
                                    weather.day = temp.getDouble("day") - 273.15;
                                }else if(hour>17&&hour<=18){
                                    weather.day = temp.getDouble("eve") - 273.15;
                                }else {
                                    weather.day = temp.getDouble("night") - 273.15;
                                }

                                JSONArray weatherJsonArray = forecast.getJSONArray("weather");
                                weather.type = weatherJsonArray.getJSONObject(0).getString("icon");
                                weather.typeName = weatherJsonArray.getJSONObject(0).getString("description");
                                DecimalFormat df = new DecimalFormat("0");
                                // The description read above is overwritten here. typeName becomes
                                // a code derived from the icon text, checked in order so a later
                                // match wins: "02"/"03" give 1, "09"/"10"/"11" give 2, "13" gives
                                // 3, "04" gives 4, and anything else gives 0.
                                weather.typeName="0";
                                if(weather.type.contains("02")||weather.type.contains("03")){
                                    weather.typeName="1";
                                }
                                if(weather.type.contains("09")||weather.type.contains("10")||weather.type.contains("11")){
                                    weather.typeName="2";
                                }
                                if(weather.type.contains("13")){
                                    weather.typeName="3";
                                }
                                if(weather.type.contains("04")){
                                    weather.typeName="4";
                                }

                                // DecimalFormat "0" rounds to the nearest whole number, half to
                                // even, so 16.85 becomes "17". getNewWeatherData truncates instead
                                // and gives 16 for the same day.
                                String current=df.format(weather.day);
                                String max=df.format(weather.max);
                                String min=df.format(weather.min);
                                Dev.get_DevTypeReserveCode();
                                BracltWeatherSet.WeatherSetData weatherSetData=new BracltWeatherSet.WeatherSetData();
                                // parseInt accepts the negative strings DecimalFormat produces,
                                // such as "-3". A NumberFormatException would not be caught by the
                                // JSONException clause.
                                weatherSetData.wType=Integer.parseInt(weather.typeName);
                                weatherSetData.wCurrent=Integer.parseInt(current);
                                weatherSetData.wMegathermal=Integer.parseInt(max);
                                weatherSetData.wHypothermia=Integer.parseInt(min);

                                /**
                                 * 保存天气数据
                                 * */
                                L4M.SaveWeather_max(max);
                                L4M.SaveWeather_min(min);
                                L4M.SaveWeather_current(current);
                                L4M.SaveWeather_type(weather.typeName);

                                // The per-day list is only built when a callback is registered.
                                if (mWeather != null) {
                                    List<NewWeatherBean>newWeatherBeanList=getNewWeatherData(forecasts);
                                    mWeather.onGetWeatherInfo(weatherSetData,newWeatherBeanList);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Location stops even when the reply could not be parsed, so later fixes do
                    // not retry it.
                    stopLocal();
                    break;
                case 1:
                    if (mWeather != null) {
                        mWeather.onFail("ERROR");
                    }
                    stopLocal();
                    break;
                default:
                    stopLocal();
                    break;
            }
        }
    };

    /**
     * Scratch holder for one forecast day inside mHandler; its temperatures are in Celsius after
     * conversion.
     */
    class WeatherModel {
        String date;
        int week;
        String type;
        String typeName;
        double day;
        double max;
        double min;
    }

    /**
     * Pairs the two values that onGetWeatherInfo receives.
     */
    public static class OldNewWeather{
        public BracltWeatherSet.WeatherSetData weatherSetData;
        public List<NewWeatherBean>newWeatherBeanList;
    }

    static class WeatherBean{
        public int id;
        public String main;
        public String icon;
    }

    static class TempBean{
        public double day;
        public double min;
        public double max;
        public double night;
        public double eve;
        public double morn;
    }

    /**
     * Field names match the keys of one "list" entry so fastjson can fill them. Keys that are
     * missing leave the field at its default, and a missing temp leaves it null.
     */
    static class WeatherTempBean{
        public long dt;
        public TempBean temp;
        public int pressure;
        public List<WeatherBean> weather;
    }

    /**
     * One forecast day for the band, in whole degrees Celsius; dayIndex is the position in the
     * forecast list.
     */
    public static class NewWeatherBean{
        public int current;
        public int max;
        public int min;
        public int altitude;
        public int airPressure;
        public int type;
        public int dayIndex;
    }

    /**
     * 解析天气数据
     *
     * @return 新天气数据集合
     */

    public static List<NewWeatherBean> getNewWeatherData(JSONArray jsonArray) {
        List<NewWeatherBean> weatherBeanList = new ArrayList<>();

        int arraySize = jsonArray.length();

        // Each element is parsed in its own try, so a bad day, such as one whose null temp throws
        // below, is skipped and the rest still convert. Because dayIndex keeps the array position,
        // the indices can then have gaps.
        for (int index = 0; index < arraySize; index++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                //利用阿里的fastjson来进行解析
                WeatherTempBean weatherTempBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), WeatherTempBean.class);

                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                TJDLog.log("weatherTempBean = " + (new Gson()).toJson(weatherTempBean));
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

                NewWeatherBean newWeatherBean = new NewWeatherBean();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
                // Same hour rule as in mHandler.
                int hour=Integer.valueOf(simpleDateFormat.format(new Date()));

                if (hour>6&&hour<=9){
                    newWeatherBean.current = (int) (weatherTempBean.temp.morn - 273.15);
                }else if(hour>9&&hour<=17){
                    newWeatherBean.current = (int) (weatherTempBean.temp.day - 273.15);
                }else if(hour>17&&hour<=18){
                    newWeatherBean.current = (int) (weatherTempBean.temp.eve - 273.15);
                }else {
                    newWeatherBean.current = (int) (weatherTempBean.temp.night - 273.15);
                }
                // The cast truncates toward zero: 270.0 K is -3.15 °C and becomes -3.
                newWeatherBean.max = (int)(weatherTempBean.temp.max - 273.15);
                newWeatherBean.min = (int)(weatherTempBean.temp.min - 273.15);
                newWeatherBean.dayIndex = index;
                newWeatherBean.airPressure=weatherTempBean.pressure;
                newWeatherBean.altitude=(int)altitude;
                // Only the id of the first weather entry is used; an empty array throws, and that
                // day is skipped.
                newWeatherBean.type = getCode(weatherTempBean.weather.get(0).id);

                weatherBeanList.add(newWeatherBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return weatherBeanList;
    }

    /**
     * Maps a weather condition id to the band's type code. Branches are tested top down, so 800
     * returns 1 and only 801 and 802 reach 2. Ids outside every range, such as 502 or 771, return
     * 0.
     */
    public static int getCode(int code){
        // 晴天
        if (code == 800){
            return 1;
        }
        // 有云
        else if (code >= 800 && code <= 802){
            return 2;
        }
        // 乌云
        else if (code >= 803 && code <= 804){
            return 3;
        }
        // 小雨，毛毛雨
        else if (code >= 300 && code < 400
                || code ==500
                )
                {
            return 4;
        }
        // 大雨
        else if (code == 501){
            return 5;
        }
        // 极端降雨
        else if (code >= 503 && code <= 504){
            return 6;
        }
        // 阵雨
        else if (code >= 511 && code <= 531){
            return 7;
        }
        // 雷雨
        else if (code >= 200 && code < 300){
            return 8;
        }
        // 雪
        else if (code >= 600 && code < 700){
            return 9;
        }
        // 雾，霾
        else if (code >= 701 && code <= 721){
            return 10;
        }
        // 风暴
        else if (code >= 731 && code <= 762){
            return 11;
        }
        // 飓风
        else if (code == 781){
            return 12;
        }
        // 未知
        else {
            return 0;
        }
    }
}
