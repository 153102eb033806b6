package com.evdeno.lefun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evdeno.lefun.config.AdHolder;
import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.wxapi.InitUtils;
import com.evdeno.tjdmain.NordicApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: runs the start-up, keeps the open screens of the old UI and knows whether any
 * screen is in the foreground.
 */
public class Applct extends Application {
    private static Applct instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean show;
    private int startedCount;

    public static Applct getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: several classes read it in field initialisers.
        instance = this;
        super.onCreate();
        NordicApp.setApp(this);
        IMain_Ctr.getMe().SetApplication(this);
        InitUtils.initBaseCfg(this);
        InitUtils.initThirdCfg(this);
    }

    public Context getContext() {
        return this;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isRunForeground() {
        return startedCount > 0;
    }

    /** Counts the started screens, so isRunForeground tells whether one is visible. */
    public void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Shows an interstitial ad before a navigation, when the ad rules allow one now. */
    public void showInterstitialsAds(Activity activity) {
        if (AdHolder.isShowAd(2)) {
            AdHolder.initInterstitial(activity).loadAndShow();
        }
    }
}
