/*
 * Sends a wallpaper to the connected watch. setPushCallback and setPathString store the callback,
 * file path and raw bytes in the singleton, and startPush then chooses a route. It hands the path
 * to JieLiBleHelper, or, when bytes are present, sends them through WallpaperPushManager after an
 * optional in-place pair swap. pushWithJL, cropCircleImage and saveBitmap form a conversion route:
 * on a circular screen the image is overlaid with a mask resource and saved as PNG. BmpConvert
 * then converts it, and JLBLePushHelper pushes the output file.
 */
package com.evdeno.lefun.newVersion.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.Gson;
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.jieli.JLBLePushHelper;
import com.evdeno.lefun.jieli.JieLiBleHelper;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.utils.DeviceInfoUtils;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.utils.BitmapUtils;
import com.evdeno.lefun.utils.FileUtils;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import libs.tjd_module_base.log.core.TJDLog;

public class WallpaperPushHelper {
    private static WallpaperPushHelper instance = new WallpaperPushHelper();
    private WallpaperPushHelper(){
        init();
    }
    private void init(){
    }
    public static WallpaperPushHelper getInstance(){
        return instance;
    }

    private PushCallback pushCallback = null;
    private String pathString = null;
    public void setPushCallback(PushCallback callback){
        this.pushCallback = callback;
    }
    private byte[] bytes;

    /**
     * Must be called before startPush. The array reference is stored as given, and swap() may
     * reorder it in place, so the caller's array changes too.
     */
    public void setPathString(String pathString,byte[] bytes) {
        this.pathString = pathString;
        this.bytes = bytes;
    }

    /**
     * 推送壁纸
     */
    public void startPush(){
        OtherFunctionUtils.OtherFunctionBean otherFunction = OtherFunctionUtils.getOtherFunction();
        TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunction));
        // Reduces to Dev.isJL() together with either no function bean or isSupportJLDialPushTJD
        // false. When the bean is null, the null test short-circuits before the field is read.
        if (Dev.isJL() && (Dev.isJL() && otherFunction == null || Dev.isJL() && !otherFunction.isSupportJLDialPushTJD)){
            JieLiBleHelper.getInstance().startPushWallpaper(pathString,pushCallback);
            return;
        }
        //数据处理
        if (bytes!=null){
            // When bytes is null and the JieLiBleHelper route was not taken, startPush sends
            // nothing and no callback fires.
            pushWithTJD();
        }
    }

    private void pushWithJL() {
        BmpConvert mBmpConvert = new BmpConvert();
        File outFileFolder = FileUtils.getWallpaperDir(Applct.getInstance());
        String fileName = "bgp_w001";

        String inPath = pathString;

        if (DeviceInfoUtils.isCircle()){
            Bitmap bitmap = cropCircleImage();
            fileName += ".png";
            inPath = new File(outFileFolder,fileName.toUpperCase()).getPath();
            saveBitmap(bitmap,inPath);
        }
        // Resetting the name drops the ".png" suffix, so on a circular screen input BGP_W001.PNG
        // converts to output BGP_W001 in the same folder.
        fileName = "bgp_w001";

        String outPath = new File(outFileFolder,fileName.toUpperCase()).getPath();
        TJDLog.log("杰理壁纸:"+inPath+"->转换->"+outPath);
        // Logs the size of whatever file is already at outPath before conversion; File.length
        // gives 0 if none exists.
        TJDLog.log( "size = " + new File(outPath).length());
        // sdkType stays 0 unless the connected device reports SDK type 9, which gives 1. Any
        // exception during the lookup also leaves it at 0.
        int sdkType = 0;
        try {
            int infoSdkType = JLBLePushHelper.getInstance().getDeviceInfo(JLBLePushHelper.getInstance().getConnectedDevice()).getSdkType();
            if (infoSdkType == 9){
                sdkType =1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBmpConvert.bitmapConvert(sdkType,inPath, outPath, new OnConvertListener() {
            @Override
            public void onStart(String s) {
                TJDLog.log("onStar-> s = " + s);
            }

            @Override
            public void onStop(boolean b, String s) {
                TJDLog.log("onStop-> b = " + b + ",s = " + s);
                // Pushes only after a successful conversion, using the path s from onStop. A
                // failed conversion calls no PushCallback method.
                if (b){
                    JLBLePushHelper.getInstance().startPushWallpaper(s,pushCallback);
                }
            }
        });
    }

    /**
     * On Dev.isJL() devices with isSupportJLWallpaperPushTJD set, swaps each adjacent byte pair in
     * place, e.g. {1,2,3,4,5} becomes {2,1,4,3,5}. An odd trailing byte stays put.
     */
    private void swap() {
        OtherFunctionUtils.OtherFunctionBean otherFunction = OtherFunctionUtils.getOtherFunction();
        TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunction));

        if (Dev.isJL()){
            if (otherFunction != null && otherFunction.isSupportJLWallpaperPushTJD){
                int len = bytes.length;
                for (int i = 0; i < len - 1; i += 2) {
                    byte temp = bytes[i];
                    bytes[i] = bytes[i + 1];
                    bytes[i + 1] = temp;
                }
            }
        }
    }

    private void pushWithTJD() {
        // The swap must happen before startWallpaperPush, since the same array is handed over.
        swap();
        //tjd 的推送逻辑
        new WallpaperPushManager(Applct.getInstance()).startWallpaperPush(bytes, new WallpaperPushManager.OnWallpaperPushListener() {
            @Override
            public void OnStart(String EventStr) {

            }

            @Override
            public void OnErr(String EventStr, String ErrInfo) {
                if (pushCallback != null)pushCallback.onFailure();
            }

            @Override
            public void OnProgress(int total, int index) {
                // Same fraction as the dial route, e.g. index 5 of total 20 gives 0.25.
                float v = (index * 1f) / total;
                if (pushCallback!=null)pushCallback.onProgress(v);
            }

            @Override
            public void OnFail(String EventStr) {
                TJDLog.log( "TJD 壁纸推送失败--->");
                if (pushCallback != null)pushCallback.onFailure();
            }

            @Override
            public void OnSucc(String EventStr) {
                // Success is reported only when WallpaperPushManager.pushType is 0; other values
                // produce no callback.
                if (WallpaperPushManager.pushType == 0){
                    TJDLog.log( "TJD 壁纸推送成功--->");
                    if (pushCallback != null)pushCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Decodes pathString and copies it as a mutable ARGB_8888 bitmap. It then draws the mask
     * resource, scaled to the copy's size, over it from the top-left corner and returns the copy.
     */
    private Bitmap cropCircleImage() {
        Bitmap bitmap = BitmapFactory.decodeFile(pathString);
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = newBitmap.getWidth(); // 得到图片的宽，高
        int h = newBitmap.getHeight();
        Canvas canvas = new Canvas(newBitmap);// 建立画布
        Bitmap clipBitmap = BitmapFactory.decodeResource(Applct.getInstance().getResources(), R.mipmap.crop_circle_600); // 得到椭圆剪切图的BitMap
        clipBitmap = BitmapUtils.resizeBitmap(clipBitmap, w, h);
        Paint paint = new Paint(); // 建立画笔
        canvas.drawBitmap(clipBitmap, 0, 0, paint);// 把剪切好的图，画到画布的左上角
        return newBitmap;
    }

    /**
     * Deletes any existing file first, then writes a PNG at quality 100. Exceptions are printed
     * and not rethrown.
     */
    private static void saveBitmap(Bitmap bm, String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
