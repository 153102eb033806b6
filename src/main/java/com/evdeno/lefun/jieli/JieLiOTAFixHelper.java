/*
 * Keeps a copy of a downloaded firmware archive in a "jieLiOTAFailure" folder so a later forced
 * upgrade can still find it. saveOTAUfwFile copies the .zip into that folder on a background
 * thread. It then unzips it there with Unzip and stores the path of the extracted ".ufw" file in
 * shared preferences. getJLUfw looks for a ".ufw" file in the app's external "jieLiOTAFailure/"
 * folder. The two folders are the same only when the downloaded firmware sits exactly two levels
 * below the app's external files root.
 */
package com.evdeno.lefun.jieli;

import android.util.Log;

import com.jieli.jl_rcsp.util.WatchFileUtil;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.utils.SharedPreferenceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import libs.tjd_module_base.log.core.TJDLog;

public class JieLiOTAFixHelper {
    //强制升级

    private final static JieLiOTAFixHelper otaFixHelper = new JieLiOTAFixHelper();


    private JieLiOTAFixHelper() {
    }

    /**
     * Returns the one eagerly created instance; it exists as soon as the class loads.
     */
    public static JieLiOTAFixHelper getInstance() {
        return otaFixHelper;
    }

    /**
     * Returns null when any step throws, for example when getExternalFilesDir returns null because
     * external storage is unavailable and file.getPath() then fails.
     */
    public static String getJLUfw(){
        try {
            File file = Applct.getInstance().getExternalFilesDir("jieLiOTAFailure/");
            TJDLog.log("file = " + file.getPath());
            String firFile = WatchFileUtil.obtainUpdateFilePath(file.getPath(), ".ufw");
            TJDLog.log("firFile = " + firFile);
            return firFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void  saveOTAUfwFile(String firmwarePath){
        final File  jieLiOTAFile = new File(firmwarePath);
        TJDLog.log("下载的杰理ota的固件 = "+jieLiOTAFile.getPath());
        // The grandparent of the download is used, so firmwarePath must have at least two parent
        // levels; for root/ota/fw.zip the folder becomes root/jieLiOTAFailure.
        File file = jieLiOTAFile.getParentFile().getParentFile();
        File jieLiOTAFailure = new File(file,"jieLiOTAFailure/");
        TJDLog.log("强制升级目录 = "+jieLiOTAFailure.getPath());
        if (!jieLiOTAFailure.exists()){
            // mkdir creates only the last folder level, so the grandparent must already exist.
            jieLiOTAFailure.mkdir();
        }
        File jieLiOTAFailureFile = new File(jieLiOTAFailure,jieLiOTAFile.getName());
        // Only ".zip" names go on; any other name returns here without copying or unzipping.
        boolean isUnzip = jieLiOTAFailureFile.getName().endsWith(".zip");
        if (!isUnzip){
            TJDLog.log("该文件不需要解压 = "+jieLiOTAFailureFile.getPath());
            return;
        }
        TJDLog.log("强制升级文件需要解压 = "+jieLiOTAFailureFile.getPath());
        // The copy and extraction run on a new thread, so the method returns at once. The
        // preference is written only after both finish, and readers may see the old value until
        // then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = new FileOutputStream(jieLiOTAFailureFile);
                    FileInputStream fis = new FileInputStream(jieLiOTAFile);
                    // Each read takes up to 50 MiB (52,428,800 bytes) at once.
                    byte[] buf = new byte[1024 *1024 * 50];
                    int len = 0;
                    while ((len = fis.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    // Converts bytes to MiB for the log; 3,145,728 bytes gives 3072 KiB, which is
                    // 3.0.
                    float length =  (jieLiOTAFailureFile.length() / 1024.0f) / 1024.0f;
                    TJDLog.log("文件保存成功 ，长度 = "+length+"M");
                    //解压文件
                    Unzip(jieLiOTAFailureFile.getPath(),jieLiOTAFailure.getPath()+"/");
                    TJDLog.log("解压完成");
                    // Runs only after extraction, so the ".ufw" is looked up among the unzipped
                    // files. An exception anywhere earlier in the block skips saving the
                    // preference.
                    String firFile = WatchFileUtil.obtainUpdateFilePath(jieLiOTAFailure.getPath(), ".ufw");
                    SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(Applct.getInstance());
                    sharedPreferenceUtil.setJieLiOTAFailureFile(firFile);
                    TJDLog.log("强制升级的的固件 = "+firFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Streams each entry of the archive into trgDir. A failure on one entry is logged and the loop
     * moves to the next entry. A failure opening the archive is logged and the method returns
     * without extracting anything.
     */
    static void Unzip(String zipFile, String trgDir) {
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                try {
                    Log.i("Unzip: ", "=" + entry);
                    byte[] buffer = new byte[4096];

                    String entryName = entry.getName();
                    File outputTarget = new File(trgDir);
                    File realOutputFile = new File(outputTarget, entryName);//构造文件
                    // 跳过解压到目标目录之外的条目
                    if (!realOutputFile.getCanonicalPath().startsWith(outputTarget.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entryName.endsWith("/")) {//如果是个文件夹
                        realOutputFile.mkdirs();//同时再创建这个目录
                    }

                    // For a file entry, the parent folders are created so the FileOutputStream
                    // below can open.
                    if (!realOutputFile.exists()) {
                        realOutputFile.getParentFile().mkdirs();
                    }
                    File unzipFile = new File(realOutputFile.getParentFile(), realOutputFile.getName());
                    // unzipFile is the same path as realOutputFile; folder entries end up here and
                    // are not written as files.
                    if (unzipFile.isDirectory()) {
                        continue;
                    } else {

                        FileOutputStream fos = new FileOutputStream(unzipFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);

                        int readCount = 0;
                        // zis.read returns -1 at the end of the current entry, so each file
                        // receives only its own bytes.
                        while ((readCount = zis.read(buffer, 0, 4096)) != -1) {
                            bos.write(buffer, 0, readCount);

                        }
                        bos.flush();
                        bos.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            zis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
