package libs.tjd_module_base.log.core;

import android.util.Log;

/**
 * 日志输出
 */
public class TJDLog {

    private static String logTagPre = "___TJD_LOG___";

    /**
     * Chooses which android.util.Log method every message goes through; it does not filter by
     * severity. By default everything is written as error.
     */
    private static TJDLogLevel logLevel = TJDLogLevel.LEVEL_Error;

    private static boolean enableLog = true;

    public static void setLogTagPre(String tagPre) {
        logTagPre = tagPre;
    }

    public static void setLogLevel(TJDLogLevel level) {
        logLevel = level;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void log(String log) {
        // Only this overload uses the prefix as tag; log(tag, log) uses the tag as given.
        log(logTagPre, log);
    }

    public static void log(String tag, String log) {
        if (!enableLog) {
            return;
        }
        // Long messages are split into pieces of 2001 minus the tag length.
        int maxLength = 2001 - tag.length();
        while (log.length() > maxLength) {
            print(tag, log.substring(0, maxLength));
            log = log.substring(maxLength);
        }
        //输出剩余log
        print(tag, log);
    }

    private static void print(String tag, String log) {
        if (logLevel == TJDLogLevel.LEVEL_Debug) {
            Log.d(tag, log);
        } else {
            Log.e(tag, log);
        }
    }
}
