/*
 * Returns per-app external storage subfolders for wallpaper and dial files, creating each folder
 * when it is missing.
 */
package com.evdeno.lefun.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    // 背景图文件存放目录
    public static File getWallpaperDir(Context context) {
        // The result of getExternalFilesDir is dereferenced straight away, so this needs external
        // storage to be available.
        File file = context.getExternalFilesDir("wallpaper/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    // 表盘文件存放目录
    public static File getDialDir(Context context) {
        File file = context.getExternalFilesDir("dial/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }
}
