package com.evdeno.lefun.ctrl;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evdeno.lefun.service.IMainService;

public class IMain_Ctr {
    private static final String TAG = "IMain_Ctr";

    /**
     * Created lazily by either getInstance or getMe; both return this same object.
     */
    public static IMain_Ctr me_Ins = null;

    public IMainService mIMainService;
    /**
     * Static and shared by every caller. SetApplication must run before IMainService_Init, which
     * builds its intent and binds through this field.
     */
    public static Application mApp;

    /**
     * 创建时运行的初始化函数
     */
    IMain_Ctr() {
        Init_Default();
    }

    private void Init_Default() {

    }

    /**
     * 获取实例
     */
    public static IMain_Ctr getInstance() {
        if (null == me_Ins) {
            me_Ins = new IMain_Ctr();
        }
        return me_Ins;
    }

    /**
     * 获取实例化对象 (获对象作用一样 )
     */
    public static IMain_Ctr getMe() {
        if (null == me_Ins) {
            me_Ins = new IMain_Ctr();
        }
        return me_Ins;
    }
    /**
     * 设置APP实例  全局
     */
    public void SetApplication(Application iApp) {
        mApp = iApp;
    }
    /**
     * One connection serves both bind methods. mIMainService is null until onServiceConnected runs
     * and is set back to null on disconnect.
     */
    private ServiceConnection         Connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

            mIMainService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast only works if the service's onBind returns its MyServiceBinder.
            mIMainService = ((IMainService.MyServiceBinder) service).getService();
        }
    };
    /**
     * Binds with the application context, so the binding is not tied to any one activity.
     */
    public void IMainService_Init(){
        Intent intent = new Intent(mApp, IMainService.class);
        mApp.bindService(intent, Connection, Service.BIND_AUTO_CREATE);

    }
    public void IMainService_bind(Activity iActivity){
        Intent intent = new Intent(iActivity, IMainService.class);
        iActivity.bindService(intent, Connection, Service.BIND_AUTO_CREATE);
    }
}
