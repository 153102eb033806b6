/*
 * Lazily creates one static instance. getInstance and getMe both return that same object, and
 * constructing it runs an empty default-initialisation step.
 */
package com.melroRen.tjdmain.ctrls;

public class BtPPEx_Ctr {
    private static final String TAG ="BtPPEx_Ctr" ;

    public static BtPPEx_Ctr getInstance() {
        if(me_Ins==null)
            me_Ins=new BtPPEx_Ctr();
        return me_Ins;
    }
    public static BtPPEx_Ctr getMe() {
        if(me_Ins==null)
            me_Ins=new BtPPEx_Ctr();
        return me_Ins;
    }
    public static BtPPEx_Ctr me_Ins=null;

    BtPPEx_Ctr(){
        Init_Default();
    }


    private void Init_Default(){

    }




}
