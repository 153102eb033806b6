/*
 * Answers feature questions about the connected watch and prepares dial files for it.
 * isSupportDial returns true only after device info has synced; it then accepts two model names
 * outright and checks the device's support flag for the rest. The wallpaper and P70P80 checks read
 * numbered function flags. cutJieLiWatchHeader writes a copy of a .JlPck file without its first 6
 * bytes and returns the copy's path, or null on any exception.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper;

import android.text.TextUtils;

import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import libs.tjd_module_base.log.core.TJDLog;

public class DialInfoUtils {

    /**
     * 是否支持表盘
     */
    public static boolean isSupportDial() {
        boolean isSupport = false;
        if (Dev.IsSynInfo()) {
            //这些型号直接视为支持表盘
            String deviceName = L4M.GetConnecteddName();
            // Names are compared exactly, so any other spelling goes to the support-flag check.
            if (!TextUtils.isEmpty(deviceName) && (deviceName.equals("FG08") || deviceName.equals("X01"))) {
                isSupport = true;
            } else {
                isSupport = Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);
            }
        }
        return isSupport;
    }

    /**
     * 是否支持换壁纸
     */
    public static boolean isSupportWallPaper() {
        return Dev.IsFunction(4);
    }

    public static boolean isSupportP70P80(){

        return Dev.IsFunction(5);
    }

    public static String cutJieLiWatchHeader(String inResource) {
        try {
            File inFile = new File(inResource);
            // Every ".JlPck" in the path is removed, so /x/dial.JlPck becomes /x/dial.
            File outFile = new File(inResource.replace(".JlPck", ""));

            TJDLog.log("读取名称" + inFile.getPath());
            TJDLog.log("输出名称" + outFile.getPath());
            FileInputStream inputStream = new FileInputStream(inFile);
            FileOutputStream outputStream = new FileOutputStream(outFile);

            //复制文件，去掉开头6字节的文件头
            byte[] buffer = new byte[1024];
            int len;
            boolean isFirst = true;
            while ((len = inputStream.read(buffer)) != -1) {
                if (isFirst) {
                    isFirst = false;
                    // Only the first read skips the header. With a full 1024-byte first read,
                    // bytes 6 to 1023 are written, which is 1018 bytes.
                    outputStream.write(buffer, 6, len - 6);
                } else {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }

            try {
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed close also returns null, even though the copy was already written.
                return null;
            }
            return outFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
