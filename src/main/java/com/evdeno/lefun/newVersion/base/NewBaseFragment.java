/*
 * Base fragment that ties each screen to the shared ObjObserver event bus and to its host
 * NewBaseActivity. onCreate builds the preference helper and registers a callback, and onDestroy
 * removes it, so events reach a fragment only between those two calls. Events are dropped while
 * the host activity is missing, finishing or destroyed; otherwise they go to onObserver, which
 * subclasses override. Loading indicators are delegated to the host activity, and the check
 * helpers read the connection flag and battery level from the device library, showing a toast when
 * a check fails.
 */
package com.evdeno.lefun.newVersion.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;

import libs.tjd_module_base.fragment.TjdBaseFragment;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.utils.ResUtils;

public abstract class NewBaseFragment extends TjdBaseFragment {
    /**
     * Null until onCreate runs, so subclasses must not use it earlier.
     */
    protected SharedPreferenceUtil sharedPreferenceUtil = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext());
        // Paired with unregistering in onDestroy; without that, the observer would keep this
        // fragment reachable after it is destroyed.
        ObjObserver.getInstance().registerCallback(objCallback);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ObjObserver.getInstance().unRegisterCallback(objCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * By default this only hides the loading indicator when NOT_NET_CONN arrives, so overrides
     * should call super to keep that.
     */
    public void onObserver(ObjType type, Object obj) {
        if (type == ObjType.NOT_NET_CONN) {
            dismissLoading();
        }
    }

    private ObjObserver.ObjCallback objCallback = new ObjObserver.ObjCallback() {
        @Override
        public void onObserver(ObjType type, Object obj) {
            // Events can arrive after the fragment is detached or while the activity is closing,
            // and these checks keep handler code from touching a dead UI.
            if (getActivity() == null) return;
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;
            NewBaseFragment.this.onObserver(type, obj);
        }
    };
    public void showLoading() {
        // The cast assumes the host is a NewBaseActivity, and any other host throws
        // ClassCastException; a detached fragment gets null and does nothing.
        NewBaseActivity activity = (NewBaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }
    public void dismissLoading() {
        NewBaseActivity activity = (NewBaseActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading();
        }
    }
    public void dismissLoading(int et) {
        NewBaseActivity activity = (NewBaseActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading(et);
        }
    }

    /**
     * Builds the permission dialog's title, agree and disagree labels from string resources.
     */
    protected TJDPermissionInfo  createPermissionStencilInfo() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle(ResUtils.getString(getContext(), R.string.permision_title_friendly));
        info.setAgreeText(ResUtils.getString(getContext(), R.string.strId_agree));
        info.setDisAgreeText(ResUtils.getString(getContext(), R.string.disagree));
        return info;
    }

    /**
     * 检测已连接状态，如果设备没有连接弹出提示
     *
     * @return 连接状态
     */
    protected boolean isConnected() {
        // Only a connect flag of 2 counts as connected.
        boolean result = L4M.Get_Connect_flag() == 2;
        if (!result) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
        }
        return result;
    }
    /**
     * Same check as isConnected(), but the toast shows only when isToast is true.
     */
    protected boolean isConnected(boolean isToast) {
        boolean result = L4M.Get_Connect_flag() == 2;
        if (isToast && !result) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
        }
        return result;
    }


    /**
     * JL devices below 15% battery count as low power; a toast is shown then.
     * @return true when the battery is low
     */
    public boolean isLowPower() {
        // Starts at 0, so if no battery level has been synced yet, a JL device counts as low: a
        // null reading gives 0 < 15 and returns true.
        int power = 0;
        BracltBatLevel.BatLevel batLevel = SyncBleDataHelper.getInstance().getBatLevel();
        if(batLevel != null) power = batLevel.batlevel;
        // Non-JL devices never count as low here, whatever their level.
        if(Dev.isJL() && power<15){
            Toast.makeText(getActivity(),R.string.low_powwer,Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
