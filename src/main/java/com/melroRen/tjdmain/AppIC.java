package com.melroRen.tjdmain;

import com.evdeno.tjdmain.icentre.ICCManager;
import com.evdeno.tjdmain.icentre.ICC_APPData;

/** The app's stores, as the UI reaches them: settings are the one ICC_APPData store. */
public class AppIC {
    public static ICC_APPData SData() {
        return ICC_APPData.GetInstance();
    }

    public static String GetLockPage() {
        return ICCManager.GetLockPage();
    }
}
