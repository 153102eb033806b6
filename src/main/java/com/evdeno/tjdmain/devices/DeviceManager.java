/*
 * Reports what the connected watch supports and whether it has synced, using the values DevicePara
 * stores for the current device address.
 */
package com.evdeno.tjdmain.devices;

import com.evdeno.comm.utils.Hex;

/**
 * 设备存储管理器，对当前连接的设备特征值的存储管理器
 ***/
public class DeviceManager {

    //根据手表设备特征获取功能支持情况
    public static boolean Brlt_IsSupportFunc(int type) {
        String code = DevicePara.GetDev_SupportCode();
        if(code.equals(""))
            return false;
        // The stored support code is parsed as a decimal integer and passed with type to
        // Hex.BitMask1, so a code that isn't decimal digits throws NumberFormatException.
        return Hex.BitMask1(Integer.parseInt(code),type);
    }


    //判断当前设备是否数据同步
    public static boolean Brlt_IsSynInfo(){
        String infoflg = DevicePara.GetDev_Infoflg();
        if(infoflg.equals("SynOk"))
            return true;
        else
            return false;
    }


    public DeviceManager() {
    }

}
