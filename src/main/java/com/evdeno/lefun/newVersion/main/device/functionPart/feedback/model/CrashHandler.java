/*
 * init must run before any crash: it picks the file in the app's external files folder and
 * installs the shared instance ahead of the previous default handler. Entries are appended, so the
 * log grows until clearLog deletes it.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback.model;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a crash log that feedback can attach, then lets the previous
 * handler end the app as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashFile;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        crashFile = new File(context.getExternalFilesDir(null), "crash.log");
        // The previous handler is read before this one replaces it, so the chain keeps it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Passing true opens the file in append mode, so earlier crashes stay in it.
        try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile, true))) {
            // Locale.US keeps the timestamp digits ASCII whatever the device language is.
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            ex.printStackTrace(writer);
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public File getCrashFile() {
        return crashFile;
    }

    public void clearLog() {
        if (crashFile != null) {
            crashFile.delete();
        }
    }
}
