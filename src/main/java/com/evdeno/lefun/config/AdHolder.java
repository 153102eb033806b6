/*
 * Loads and shows splash, banner and interstitial ads through the BJAds SDK, and limits splash and
 * interstitial display using a backend ad config stored as JSON in Preferences plus per-day
 * counters saved through CacheManager. loadSplash first asks isShowAd whether the slot may show.
 * SDK success or exposure callbacks then call addSuccessCount, which updates the daily count and
 * last show time that isShowAd reads back on the next check. The methods share static state:
 * baseAD holds the most recently created ad, and one main-looper Handler carries the splash
 * timeout, which clearHandlerMsg cancels. initAd picks the SDK app id by region.
 */
package com.evdeno.lefun.config;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bjmob.BJAds;
import com.bjmob.core.BJAdBaseAdspot;
import com.bjmob.core.banner.BJAdBanner;
import com.bjmob.core.banner.EABannerListener;
import com.bjmob.core.inter.BJAdInterstitial;
import com.bjmob.core.inter.EAInterstitialListener;
import com.bjmob.core.splash.BJAdSplash;
import com.bjmob.core.splash.EASplashListener;
import com.bjmob.model.EALogLevel;
import com.bjmob.model.EasyAdError;
import com.bjmob.utils.ScreenUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.evdeno.lefun.netMoudle.entity.ad.AdInfoData;
import com.evdeno.lefun.netMoudle.entity.ad.Ads;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.model.Preferences;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.storage.CacheManager;
import com.evdeno.lefun.utils.DateUtil;

/**
 * 后台业务公共方法-该项目的广告加载展示
 * 广告展示的频次控制
 */
public class AdHolder {

    private static final String TAG = "AdHolder";

    /**
     * Keys for the per-type daily counters; only splash (1) and interstitial (2) are ever saved or
     * read, so banner display is never counted.
     */
    private static final String CACHE_KEY_OPEN_SCREEN = "CACHE_KEY_OPEN_SCREEN";
    private static final String CACHE_KEY_INTERSTITIALS = "CACHE_KEY_INTERSTITIALS";

    private AdHolder() {
    }

    /**
     * Replaced by every load method, so the splash's onAdSucceed reads the supplier tag of
     * whichever ad was created last.
     */
    private static BJAdBaseAdspot baseAD;
    /**
     * Shared across calls; clearHandlerMsg drops every pending callback on it, not only the
     * current splash timeout.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Lets onAdClose call jumpMain only after a "csj" splash succeeded, because in that case the
     * timeout has already been cancelled.
     */
    private static boolean isLoadSuccess = false;

    public static void initAd(Application application) {
        BJAds.setDebug(false, EALogLevel.DEFAULT);
        // A Chinese-language setting selects the CN app id; every other setting selects the
        // overseas one.
        if (!CountryLanUtils.isCN_ZH()) {
            //海外
            BJAds.init(application, "YOUR_BJADS_APP_ID_OVERSEAS");
        } else {
            //国内
            BJAds.init(application, "YOUR_BJADS_APP_ID_CN");
        }
    }

    /**
     * Splash AD
     *
     * @param adContainer
     */
    public static void loadSplash(ViewGroup adContainer, ViewGroup logoContainer, boolean isSingleActivity, SplashCallBack callBack, Activity activity) {
        // Reset so a flag left over from an earlier splash cannot make this splash's onAdClose
        // jump.
        isLoadSuccess = false;
        // An ineligible slot jumps straight on, with no SDK request and no timeout scheduled.
        if (!isShowAd(1)) {
            if (callBack != null) {
                callBack.jumpMain();
            }
            return;
        }
        EASplashListener splashListener = new EASplashListener() {
            @Override
            public void onAdSucceed() {
                LogUtils.i(TAG, "开屏广告加载成功");
                addSuccessCount(1);
                // Only the "csj" supplier cancels the timeout and marks success. For other
                // suppliers the 5 s timeout still destroys the ad and jumps, and onAdClose never
                // jumps. The counter is bumped on load success here, but on exposure for
                // interstitials.
                if ("csj".equals(baseAD.getSupplierInf().tag)) {
                    if (logoContainer != null) {
                        logoContainer.setVisibility(View.VISIBLE);
                    }
                    isLoadSuccess = true;
                    // 穿山甲加载成功后取消超时跳转
                    clearHandlerMsg();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.i(TAG, "开屏广告点击");
            }

            @Override
            public void onAdExposure() {
                if (adContainer != null) {
                    adContainer.setBackgroundColor(Color.WHITE);
                }
                if (logoContainer != null) {
                    logoContainer.setVisibility(View.VISIBLE);
                }
                LogUtils.i(TAG, "开屏广告展示成功");
            }

            @Override
            public void onAdClose() {
                LogUtils.i(TAG, "开屏广告关闭");
                if (isLoadSuccess && callBack != null) {
                    callBack.jumpMain();
                }
            }

            @Override
            public void onAdFailed(EasyAdError error) {
                // Failure only logs; the pending timeout is what moves the user on.
                LogUtils.i(TAG, "开屏广告加载失败 code=" + error.code + " msg=" + error.msg);
            }

        };
        BJAdSplash adSplash = new BJAdSplash(activity, adContainer, splashListener);
        baseAD = adSplash;
        adSplash.setShowInSingleActivity(isSingleActivity);
        adSplash.loadAndShow();
        LogUtils.i(TAG, "开屏广告请求中");

        // Seconds; multiplied to 5000 ms below.
        int errorTime = 5;
        // 超时后销毁开屏广告并跳转
        mHandler.postDelayed(() -> {
            LogUtils.i(TAG, "showSplashAD time out");
            adSplash.destroy();
            if (callBack != null) {
                callBack.jumpMain();
            }
        }, errorTime * 1000L);

    }

    /**
     * Banner AD
     *
     * @param adContainer
     */
    public static void loadBanner(Activity activity, ViewGroup adContainer) {
        EABannerListener splashListener = new EABannerListener() {
            @Override
            public void onAdSucceed() {
                LogUtils.i(TAG, "banner广告加载成功");
            }

            @Override
            public void onAdClicked() {
                LogUtils.i(TAG, "banner广告点击");
            }

            @Override
            public void onAdExposure() {
                LogUtils.i(TAG, "banner广告展现");
            }

            @Override
            public void onAdClose() {
                LogUtils.i(TAG, "banner广告关闭");
            }

            @Override
            public void onAdFailed(EasyAdError error) {
                LogUtils.i(TAG, "banner广告加载失败 code=" + error.code + " msg=" + error.msg);
            }

        };
        BJAdBanner adBannerNative = new BJAdBanner(activity, adContainer, splashListener);
        baseAD = adBannerNative;
        //设置csj模板view宽高，单位dp
        int widthSize = ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity));
        // Height keeps a 640:100 ratio to screen width in dp, e.g. width 360 gives 360/640*100 =
        // 56.25, truncated to 56.
        adBannerNative.setCsjExpressSize(widthSize, (int) ((double) widthSize / 640.0 * 100.0));

        adBannerNative.loadAndShow();
        LogUtils.i(TAG, "banner广告请求中");

    }

    /**
     * Only builds the interstitial; nothing here loads or shows it. The caller drives it through
     * the returned object.
     */
    public static BJAdInterstitial initInterstitial(Activity cocosActivity) {
        EAInterstitialListener interAtionListener = new EAInterstitialListener() {
            @Override
            public void onAdSucceed() {
                LogUtils.i(TAG, "插屏广告就绪");
            }

            @Override
            public void onAdClicked() {
                LogUtils.i(TAG, "插屏广告点击");
            }

            @Override
            public void onAdExposure() {
                // Counting happens on exposure, so a loaded but never shown interstitial does not
                // use up the daily limit.
                addSuccessCount(2);
                LogUtils.i(TAG, "插屏广告展示");
            }

            @Override
            public void onAdClose() {
                LogUtils.i(TAG, "插屏广告关闭");
            }

            @Override
            public void onAdFailed(EasyAdError error) {
                LogUtils.i(TAG, "插屏广告加载失败 code=" + error.code + " msg=" + error.msg);
            }

        };
        BJAdInterstitial mInterstitialAD = new BJAdInterstitial(cocosActivity, interAtionListener);
        baseAD = mInterstitialAD;
        return mInterstitialAD;
    }

    /**
     * @param addSuccess 广告类型
     *                   1 开屏广告
     *                   2 插屏广告
     *                   3 banner广告
     */
    private static void addSuccessCount(int addSuccess) {
        int successCount;
        CacheCount cacheCountSuccess = getAdSuccessCount(addSuccess);
        long currentTime = DateUtil.getDayStartTime();
        // A missing record or one stamped with another day's start time starts a fresh counter,
        // e.g. yesterday's count 3 becomes count 1 today.
        if (cacheCountSuccess == null || cacheCountSuccess.time != currentTime) {
            //如果跨天了 重新计数
            cacheCountSuccess = new CacheCount();
            cacheCountSuccess.time = currentTime;
            cacheCountSuccess.adType = addSuccess;
        }
        cacheCountSuccess.count++;
        // isShowAd reads these times as seconds, dividing by 60 for minutes and 86400 for days.
        cacheCountSuccess.showTime = DateUtil.getCurrentTime();
        successCount = cacheCountSuccess.count;
        LogUtils.i(TAG, "addSuccessCount count: " + successCount + " addSuccess adType: " + addSuccess);
        // Types other than 1 and 2 build a counter but never save it.
        if (1 == addSuccess) {
            CacheManager.INSTANCE.saveData(CACHE_KEY_OPEN_SCREEN, cacheCountSuccess);
        } else if (2 == addSuccess) {
            CacheManager.INSTANCE.saveData(CACHE_KEY_INTERSTITIALS, cacheCountSuccess);
        }
    }

    /**
     * 是否能够展示广告 判断当前点位是否可以展示广告
     * 国内不展示广告
     * <p>
     * 1.广告开关  1、开屏广告  2、插屏广告  3、banner广告
     * 2、判断是否被禁止城市
     * 3、广告时长限制
     * 4、广告次数限制
     *
     * @param id 需要传递当前页面得广告类型,如开屏广告为1
     * @return true代表 能够展示广告 false 代表不展示广告
     */

    public static boolean isShowAd(int id) {
        // 不同国家不同城市 都有对应的限制,被配置了 当前城市就不能展示广告
        boolean isShowAd = false;
        // 判断语言 如果是中文 不展示广告
        if (CountryLanUtils.isCN_ZH()) {
            return false;
        }
        // 获取当前城市code和国家code
        String countryCode = Preferences.getString("APP_COUNTRY_CODE");
        String cityCode = Preferences.getString("APP_CITY_CODE");
        // Empty codes become "-1" because String.contains("") is always true and would match every
        // closed-places list.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "-1";
        }
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "-1";
        }
        // 获取对应广告配置
        Ads adInfo = getAdInfo(id);
        if (adInfo == null) {
            LogUtils.i(TAG, "后台广告配置为空，不展示广告");
            return false;
        }
        long cacheTime = 0;
        int count = 0;
        // 获取缓存的次数
        if (id != 3) {//先排除banner的缓存
            CacheCount cacheCount = getAdSuccessCount(id);
            // A counter from an earlier day is ignored, which gives a fresh daily quota.
            if (cacheCount != null && cacheCount.time == DateUtil.getDayStartTime()) {
                // 时间是当天的时候才可用次数,以及缓存的时间
                cacheTime = cacheCount.showTime;
                count = cacheCount.count;
            }
        }
        // 时间转换
        boolean isTimeEnough = (DateUtil.getCurrentTime() - cacheTime) / 60  >= Integer.parseInt(adInfo.getIntervalTime());
        // 数量是否满足条件
        boolean isTimesEnough = count < adInfo.getShowNum();
        // 安装时间和配置时间判断
        long newUserDate = Preferences.getLong("APP_CONFIG_TIME", 0L);
        long differTime = DateUtil.getCurrentTime() - newUserDate;
        // 获取到安装距离今天的天数
        int newUserDays = (int) (differTime / (24 * 60 * 60));
        // 等于0的时候不限制
        String newUserAdConfig = adInfo.getNewUserConfiguration();
        if (TextUtils.isEmpty(newUserAdConfig)) {
            newUserAdConfig = "0";
        }
        // A config of "7" and an install 3 days old gives false; "0" or empty means no new-user
        // limit.
        boolean isNewUserEnough = !(Integer.parseInt(newUserAdConfig) != 0 && newUserDays < Integer.parseInt(newUserAdConfig));
        // 是否开启状态
        int switchStatus = Integer.parseInt(adInfo.getAdSwitch());
        // 判断当前城区是否被限制
        boolean isCityBan = false;
        // Matching is a substring test on the raw closedPlaces string, not a split into separate
        // codes.
        if (adInfo.getClosedPlaces().contains(cityCode) && adInfo.getClosedPlaces().length() > 0) {
            isCityBan = true;
        }
        // 判断当前国家是否被限制
        boolean isCountryBan = false;
        if (adInfo.getClosedPlaces().contains(countryCode) && adInfo.getClosedPlaces().length() > 0) {
            isCountryBan = true;
        }
        LogUtils.i(TAG, "广告类型 ：" + id + " 广告开关状态 ：" + switchStatus + " 是否是被禁止城市 ：" + isCityBan + " 是否是被禁止国家 ：" + isCountryBan + " 时长限制 :" + isTimeEnough + " 次数限制 :" + isTimesEnough + " 新用户配置 ：" + isNewUserEnough + " 新用户安装天数 ：" + newUserDays);
        // 区域类型为1时按城市限制,否则按国家限制
        if (adInfo.getRegionType() == 1) {
            isShowAd = switchStatus == 1 && !isCityBan && isTimeEnough && isTimesEnough && isNewUserEnough;
        } else {
            isShowAd = switchStatus == 1 && !isCountryBan && isTimeEnough && isTimesEnough && isNewUserEnough;
        }
        return isShowAd;
    }


    private static Ads getAdInfo(int currentCadType) {
        String configData = Preferences.getString("TJD_AD_DIAL_CONFIG");
        // Parses the stored JSON on every call. The first entry whose adType matches wins, and a
        // missing config or no match gives null.
        AdInfoData adInfoData = GsonUtils.fromJson(configData, AdInfoData.class);
        Ads currentAd = null;
        if (adInfoData != null) {
            for (int i = 0; i < adInfoData.getAds().size(); i++) {
                currentAd = adInfoData.getAds().get(i);
                if (currentAd.getAdType() == currentCadType) {
                    return currentAd;
                }
            }
        }
        return null;
    }

    /**
     * 获取缓存中该广告得使用次数
     *
     * @param index
     * @return
     */
    private static CacheCount getAdSuccessCount(int index) {
        // Only indexes 1 and 2 have keys; any other index returns null.
        CacheCount cacheCountSuccess = null;
        if (1 == index) {
            cacheCountSuccess = CacheManager.INSTANCE.getData(CACHE_KEY_OPEN_SCREEN, CacheCount.class);
        } else if (2 == index) {
            cacheCountSuccess = CacheManager.INSTANCE.getData(CACHE_KEY_INTERSTITIALS, CacheCount.class);
        }
        // The adType check makes a record stored under the wrong key be treated as absent.
        if (cacheCountSuccess != null && cacheCountSuccess.adType == index) {
            return cacheCountSuccess;
        }
        return null;
    }

    public static void clearHandlerMsg() {
        // A null token removes every callback and message queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * One per-day record: count of shows, showTime of the last show, and time holding that day's
     * start for the rollover check.
     */
    private static class CacheCount {
        public int adType;
        public int count;
        public long showTime;
        public long time;
    }

    /**
     * jumpMain can fire from the ineligible path, the csj close path or the timeout.
     */
    public interface SplashCallBack {
        void jumpMain();

    }
}
