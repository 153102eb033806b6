/*
 * Compresses a batch of picked image URIs with Luban and reports each result to the picture
 * selector's key-value callback, keyed by the source string. Each output file is named with a
 * "CMP_" prefix from DateUtils plus the source's extension. On success the callback gets the
 * compressed file's absolute path, and on error it gets null.
 */
package com.evdeno.lefun.utils.pictureselector;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 图片压缩函数
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    private final String TAG="ImageFileCompressEngine";


    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source , OnKeyValueResultCallbackListener call) {
        //支持批量压缩
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setRenameListener(srcPath -> {
                    // The extension is taken from the last dot, so "/photos/a.png" keeps ".png",
                    // while a path with no dot at all is given ".jpg".
                    int indexOf = srcPath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? srcPath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.i(TAG,"压缩开始");
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        LogUtils.i(TAG,"压缩成功："+compressFile.getAbsolutePath());
                        // call may be null, and then a result is only logged.
                        if(call!=null){
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        LogUtils.e(TAG,"压缩失败："+(e==null?"":e.getLocalizedMessage()));
                        if(call!=null){
                            // A failure is still reported for its source, with null in place of a
                            // path.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
