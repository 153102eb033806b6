/*
 * Both methods send a fixed command string, plus a start argument for the history request, through
 * BTManager.Me().OCmder and return its int result.
 */
package com.melroRen.tjdmain.contr;

import com.evdeno.tjdmain.devices.btv2.BTManager;

public class Sport_Track {
    public  static  int SynchGpsInfo(){
        return BTManager.Me().OCmder(0,0,"X1,GPS1","",3000);
    }
    public  static  int SynchGpsHisData(String rXGpsStart){
        return BTManager.Me().OCmder(0,0, "X1,GPS2", rXGpsStart, 3000);
    }
}
