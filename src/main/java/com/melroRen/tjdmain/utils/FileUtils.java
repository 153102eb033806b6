/*
 * File helpers for app-private storage, external OTA and push folders, and asset copies. The
 * instance methods and the three-argument OtaPath use the static mContext, so init must run before
 * them or they throw NullPointerException; the other static methods take a Context or a path.
 * Deletion comes in two recursive forms: deleteDirectory by path with logging, and deleteDir
 * behind deleteOTADir. OTA paths are built by string concatenation from the external files
 * directory, a root folder and a subfolder chosen by the type constants.
 */
package com.melroRen.tjdmain.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Type codes read only by the OtaPath overloads to choose the subfolder after root.
     */
    public static final int CREATE_OTA_TYPE = 1;
    public static final int DELETE_OTA_TYPE = 2;
    public static final int DIAL_PUSH = 3;

    public static final String fileNameTlink = "tjdsmartwh";
    public static final String fileNamePhy = "tjdsmartphy";
    public static final String fileNameSyd = "tjdsmartsyd";
    public static final String fileNameJieLI = "tjdsmartJIELI";
    public static final String fileNameDialPush = "TjdTFit";

    private static final String TAG = "FileUtils";


    /**
     * Shared by all instances and static callers. It is set by init and read by the instance
     * methods and by OtaPath(type, root, name).
     */
    private static Context mContext;


    public static void init(Context context){
        mContext = context;
    }


    public void save(String fileName, String data) throws Exception {
        // MODE_PRIVATE replaces any earlier content, and the text is encoded with the platform
        // default charset.
        FileOutputStream fout = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
        fout.write(data.getBytes());
        fout.close();
    }

    public String read(String fileName) throws Exception {
        FileInputStream fin = mContext.openFileInput(fileName);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads 1024-byte chunks until read returns -1, so files of any length are collected
        // before being decoded with the default charset.
        while((len = fin.read(buffer)) != -1){
            outputStream.write(buffer, 0, len);
        }
        byte[] data = outputStream.toByteArray();
        String result = new String(data);
        return result;
    }


    // 追加 往文件直接添加内容（用与日志信息）
    public void saveAppend(String fileName, String data) throws Exception {
        // MODE_APPEND adds to the end of an existing file and creates the file if it is absent.
        FileOutputStream fout = mContext.openFileOutput(fileName,
                Context.MODE_PRIVATE | Context.MODE_APPEND);
        fout.write(data.getBytes());
        fout.close();
    }


    // 读 文件是否可读写
    public void saveReadable(String fileName, String data) throws Exception {
        // Without MODE_APPEND, this writer and the two below replace the whole file.
        FileOutputStream fout = mContext.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
        fout.write(data.getBytes());
        fout.close();
    }

    // 写 文件是否可读写
    public void saveWriteable(String fileName, String data) throws Exception {
        FileOutputStream fout = mContext.openFileOutput(fileName, Context.MODE_WORLD_WRITEABLE);
        fout.write(data.getBytes());
        fout.close();
    }

    // 读写 文件是否可读写
    public void saveRW(String fileName, String data) throws Exception {
        FileOutputStream fout = mContext.openFileOutput(fileName, Context.MODE_WORLD_WRITEABLE | Context.MODE_WORLD_READABLE);
        fout.write(data.getBytes());
        fout.close();
    }

    /**
     * 删除单个文件
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // A missing path and a directory both return false without deleting anything.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.i(TAG, "删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Log.i(TAG, "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Log.i(TAG,"删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false；目录为空时直接返回true
     */
    public static boolean deleteDirectory(String filePath) {
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Log.i(TAG,"删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // A null listing or no entries returns true at once, without delete being called on
        // dirFile.
        if(files == null || files.length < 1){
            return true;
        }
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                // The first failure stops the loop, so entries already removed stay removed and
                // the directory itself is kept.
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if (!flag) {
            Log.i(TAG,"删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            Log.i(TAG, "删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    public static boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    public static String readFile(String filePath) throws IOException {
        String str = "";
        try {
            FileInputStream fs = new FileInputStream(filePath);
            // The buffer is sized by available() and the contents are decoded as GBK. A failure
            // before decoding is printed and the empty string returned.
            byte[] bdata = new byte[fs.available()];
            fs.read(bdata);
            str = new String(bdata, "GBK");
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void WriteStringToTxt(String path,String Comma,boolean ap){

        try {
            File file = new File(path);
            String parent = file.getParent();
            //如果不存在则创建文件
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileWriter fw = new FileWriter(file,ap);
            // A comma is written before each value. With ap true, two calls with "a" and "b" leave
            // ",a,b"; with ap false, the second call leaves ",b".
            fw.write(",");
            fw.write(Comma);
            fw.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }


    //获取文件路径
    public static String getModelFilePath(Context context,String fileName) {
        // Copies the asset first, so the returned path under getFilesDir points at a copy whose
        // size matches the asset.
        copyFileIfNeed(context, fileName);
        return context.getFilesDir().getAbsolutePath() + File.separator + fileName;
    }

    //大小不一致时将assets中的文件拷贝到应用内部目录
    public static void copyFileIfNeed(Context context, String fileName) {
        InputStream assetsDat = null;
        OutputStream fileDat = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            assetsDat = context.getAssets().open(fileName);
            // Only sizes are compared. Equal lengths skip the copy, and any difference rewrites
            // the whole file, for example a missing file of length 0 against a 2048-byte asset. A
            // missing asset throws from open; the exception is printed and nothing is copied.
            if(file.length()==assetsDat.available())return;
            fileDat = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = assetsDat.read(buffer)) > 0) {
                fileDat.write(buffer, 0, byteCount);
            }
            fileDat.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, output first, whichever step failed.
            if (fileDat != null) {
                try {
                    fileDat.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (assetsDat != null) {
                try {
                    assetsDat.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取OTA升级文件路径，type用来区分使用那个子目录的公用路径
     */
    public static String GetPath(int type,String root,String name) {
        // Goes through the static mContext, so init must have run.
        return OtaPath(type,root,name);
    }
    /**
     * 获取OTA升级文件路径，添加公用路径，type用来区分使用那个子目录的公用路径
     */
    public static String OtaPath(int type,String root,String name) {
        StringBuilder builder = new StringBuilder();
        builder.append(mContext.getExternalFilesDir(null)+"/"+root);
        builder.append(File.separator);
        // With CREATE_OTA_TYPE, root "tjdsmartwh" and name "a.bin", the result is the external
        // files dir followed by /tjdsmartwh/ota/a.bin. DELETE_OTA_TYPE ends in /ota/ and ignores
        // name, and DIAL_PUSH ends in /push/. Any other type stops after root and the separator.
        if (type == CREATE_OTA_TYPE) {
            builder.append("ota/" + name);
        } else if (type == DELETE_OTA_TYPE) {
            builder.append("ota/");
        }else if (type == DIAL_PUSH){
            builder.append("push/");
        }

        return builder.toString();
    }

    /**
     * Same as the three-argument form but uses the given context, so it works without init.
     */
    public static String GetPath(int type, String root, String name, Context context) {
        return OtaPath(type,root,name,context);
    }
    /**
     * 获取OTA升级文件路径，添加公用路径，type用来区分使用那个子目录的公用路径
     */
    public static String OtaPath(int type, String root, String name, Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getExternalFilesDir(null)+"/"+root);
        builder.append(File.separator);
        if (type == CREATE_OTA_TYPE) {
            builder.append("ota/" + name);
        } else if (type == DELETE_OTA_TYPE) {
            builder.append("ota/");
        }else if (type == DIAL_PUSH){
            builder.append("push/");
        }
        return builder.toString();
    }

    /**
     * 获取文件名
     * @param prefix 文件后缀，不以"."开头时自动补上
     * @return 当前日期到秒+文件后缀
     */
    public static String createFileNmae(String prefix) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // Adds a dot when the suffix lacks one, so "bin" and ".bin" both give fourteen digits of
        // local time followed by ".bin". Two calls within the same second give the same name.
        return sDateFormat.format(new Date()) +
                (!prefix.startsWith(".") ? "." + prefix : prefix);
    }

    public static File getOTADir(Context context){
        return context.getExternalFilesDir("OTA");
    }

    public static File getOTAFile(Context context,String fileName){
        File root = getOTADir(context);
        // Creates the whole folder chain if it is missing before building the File.
        if (!root.exists()){
            root.mkdirs();
        }
        return new File(root,fileName);
    }

    /**
     * 删除OTA目录
     */
    public static void deleteOTADir(Context context){
        File file = getOTADir(context);
        deleteDir(file);
    }

    /**
     * Depth-first: children are removed before their parent, and the first failure returns false
     * with the rest left in place. A plain file is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

}
