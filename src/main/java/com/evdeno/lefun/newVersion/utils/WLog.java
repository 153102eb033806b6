package com.evdeno.lefun.newVersion.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log for the watch link: to logcat when enabled, and to a file in the app's files when
 * saving is on.
 */
public class WLog {
    private static boolean isPrint;
    private static File logFile;

    public static void configureLog(Context context, boolean print, boolean save) {
        isPrint = print;
        logFile = save ? new File(context.getExternalFilesDir(null), "wlog.txt") : null;
    }

    public static void i(String tag, String msg) {
        if (isPrint) {
            Log.i(tag, msg);
        }
        if (logFile != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(time + " " + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.e(tag, "log file", e);
            }
        }
    }
}
