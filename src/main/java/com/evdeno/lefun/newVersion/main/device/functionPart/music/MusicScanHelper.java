/*
 * Reads audio entries from MediaStore and keeps only MP3 files that are larger than 10 bytes and
 * whose file name is shorter than 100 bytes. The result is handed to the callback on the calling
 * thread. updateMusic asks the media scanner to scan the external storage root so that new files
 * can show up in later queries.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicScanHelper {
    public static void scanMusicData(Context context, OnMusicScanCallback onMusicScanCallback) {
        List<MusicBean> list = new ArrayList<>();
        // The last argument sorts the rows by the IS_MUSIC column; no selection is applied, so
        // every audio row is read.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);
        // When the query returns null the loop is skipped and the callback still gets an empty
        // list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from
                // the cursor.
                String song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                String singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                MusicBean bean = new MusicBean();
                bean.song = song;
                bean.singer = singer;
                bean.album = album;
                bean.path = path;
                bean.duration = duration;
                bean.size = size;

                // The suffix check ignores case: "a.Mp3" becomes "A.MP3" and passes. It checks
                // "MP3" without the dot.
                if (bean.path.toUpperCase(Locale.US).endsWith("MP3")) {//判断mp3文件
                    if (bean.size > 10) {//判断文件大小
                        File file = new File(bean.path);
                        // getBytes uses the platform charset, UTF-8 on Android, so 40 Chinese
                        // characters make 120 bytes and are rejected.
                        if (file.getName().getBytes().length < 100) {//文件名字长度必须小于100字节
                            list.add(bean);
                        }
                    }
                }
            }
            cursor.close();
        }
        if (onMusicScanCallback != null) {
            // Called even when nothing matched, so callers always get a list and never null.
            onMusicScanCallback.onScan(list);
        }
    }

    public static void updateMusic(Context context, MediaScannerConnection.MediaScannerConnectionClient client) {
        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getPath()}, null, client);
    }

    public interface OnMusicScanCallback {
        void onScan(List<MusicBean> musicList);
    }
}
