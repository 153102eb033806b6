/*
 * Routes UI refresh data to listeners that are registered by page key in a static map.
 * UpdateUi_ForPage sends data to one page's listener, and UpdateUi_ForData sends it to every
 * active listener whose wanted type matches. A new listener starts inactive with wanted type -1,
 * so it gets nothing until EnUpdateUiListener is called with 1. Listeners left at -1 get only page
 * updates, and those given a type through the three-argument setter get only broadcasts.
 */
package com.evdeno.tjdmain.devices;

import java.util.HashMap;
import java.util.Iterator;

public class UpdateUI {
    private static final String TAG = "UpdateUI";


    /**
     * UI更新内容的类型码
     *   同步界面刷新,用这个即可与原界面上的刷新方式不冲突，
     ****/
    public static final int UI_DATA_SyncProgress = 200;

    public static final int UI_DATA_PEDO = 1;
    public static final int UI_DATA_SLEEP = 2;
    public static final int UI_DATA_HEARTRATE = 3;
    public static final int UI_DATA_BLOODPRESS = 4;
    public static final int UI_DATA_BLOODOXYGEN = 5;

    /********************
     * UpdateUiListener的key
     ****/
    public static final String UI_PageDATA_MAIN = "Ui_PageData_Main";
    public static final String UI_PageDATA_TODAY = "Ui_PageData_Today";
    public static final String UI_PageDATA_HEALTH = "Ui_PageData_Health";
    public static final String UI_PageDATA_PEDO = "Ui_PageData_Pedo";
    public static final String UI_PageDATA_SLEEP = "Ui_PageData_Sleep";
    public static final String UI_PageDATA_HEARTRATE = "Ui_PageData_Heartrate";
    public static final String UI_PageDATA_BLOODPRESS = "Ui_PageData_Bloodpress";
    public static final String UI_PageDATA_BLOODOXYGEN = "Ui_PageData_BldOxyGen";


    /**
     * One listener is kept per key, so registering again under an existing key replaces the
     * earlier listener.
     */
    private static HashMap<String, UpdateUiListener> UpUiListenerHsM = new HashMap<String, UpdateUiListener>();

    public static void SetUpdateUiListener(String key,UpdateUiListener Listener){
        UpUiListenerHsM.put(key,Listener);
    }
    public static void SetUpdateUiListener(String key,UpdateUiListener Listener,int DataType){
        // Any value other than -1 moves the listener from the page path to the broadcast path.
        Listener.WantDataType = DataType;
        UpUiListenerHsM.put(key,Listener);
    }

    /**
     * Only en equal to 1 enables delivery, and any other value leaves the listener ignored by both
     * update methods.
     */
    public static void EnUpdateUiListener(UpdateUiListener Listener,int en){
        Listener.isActive = en;
    }

    public static UpdateUiListener GetUpdateUiListener(String key){
        UpdateUiListener dt = UpUiListenerHsM.get(key);
        if(dt == null)
            return null;
        else
            return dt;
    }

    public static void UpdateUi_ForPage(String key,int UIdType,String DataStr){
        UpdateUiListener Listener = GetUpdateUiListener(key);
        if(Listener == null)
            return;
        if(Listener.isActive == 1) {
            // A listener that has a data type is served only by UpdateUi_ForData, so a page update
            // sent to it is dropped.
            if(Listener.WantDataType != -1)
                return;
            Listener.UpdateUiDo(UIdType, DataStr);
        }
    }

    public static void UpdateUi_ForData(int UIdType,String DataStr){
        Iterator iter = UpUiListenerHsM.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            UpdateUiListener Listener = UpUiListenerHsM.get(key);
            if (Listener == null)
                continue;

            if (Listener.isActive != 1)
                continue;

            if (Listener.WantDataType == -1)
                continue;

            // Worked cases: a wanted type of 0 or a UIdType of 0 always delivers, while wanted
            // type 3 delivers for UIdType 3 and skips UIdType 1.
            if(Listener.WantDataType != 0 && UIdType!=0){
                if(Listener.WantDataType == UIdType){
                    Listener.UpdateUiDo(UIdType, DataStr);
                }
                continue;
            }

            Listener.UpdateUiDo(UIdType, DataStr);
        }
    }

    /**
     * 对应各自界面的UI更新的模型方法
     *
     *
     ****/
    public static abstract class UpdateUiListener {

        /**
         * A value of 1 means active; UpdateUI can read these private fields because the class is
         * nested inside it.
         */
        private int isActive = 0;
        /**
         * -1 marks a page-only listener, 0 accepts every broadcast, and any other value accepts
         * only broadcasts with that UI data type code.
         */
        private int WantDataType = -1;
        public abstract void UpdateUiDo(int UIdType,String Data);
    }



}
