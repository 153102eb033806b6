/*
 * Static repair of user settings: if the device library reports a step target of 0, it stores
 * 8000, then reads the user unit.
 */
package com.evdeno.lefun.newVersion.bugFix;

import com.melroRen.tjdmain.L4M;

public final class UserInfoBugFix {

    static float KG_TO_LBS = 2.205F;
    static float LBS_TO_KG = 0.4535924F;
    static float CM_TO_IN = 0.3937008F;
    static float IN_TO_CM = 2.54F;
    static float CM_TO_FT = 0.0328084F;
    static float FT_TO_CM = 30.48F;

    public static void fixUserInfoSomeBug(){
        // An unset step target falls back to 8000
        if (L4M.getStepTarget() == 0) {
            // A failure to store the target is only logged, and the unit read still runs.
            try {
                L4M.setStepTarget(8000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        L4M.GetUser_Unit();
    }
}
