/*
 * Writes text to Android's Log at the one level set by setLogLevel, with error as the default,
 * unless output is switched off with setEnableLog. The one-argument log builds its tag from the
 * prefix plus the tag, and the two-argument form uses the caller's tag as given. Long messages are
 * sent as several consecutive entries so that no single call carries more than a fixed number of
 * characters. All settings are static and shared by every caller.
 */
package libs.tjd_module_net.log;

import android.util.Log;

/**
 * 日志输出
 */
public class TJDNetLog {

    private static String logTag = "NET";
    private static String logTagPre = "___TJD_LOG___";

    /**
     * Every message is written at this level; it chooses the Log method and does not filter
     * messages by severity.
     */
    private static TJDNetLogLevel logLevel = TJDNetLogLevel.LEVEL_Error;

    public static void setLogTagPre(String tagPre) {
        logTagPre = tagPre;
    }

    public static void setLogTag(String tag) {
        logTag = tag;
    }

    public static void setLogLevel(TJDNetLogLevel level) {
        logLevel = level;
    }

    public static void log(String log) {

        // logCode checks the flag again, so the private path stays silent even if it is reached
        // another way.
        if (!enableLog) {
            return;
        }

        String tag = logTagPre + logTag;
        logCode(tag, log);
    }

    public static void log(String tag, String log) {

        if (!enableLog) {
            return;
        }

        logCode(tag, log);
    }

    private static boolean enableLog = true;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    private static void logCode(String tag, String log) {
        if (!enableLog) {
            return;
        }

        // The chunk size shrinks by the tag length: the default tag "___TJD_LOG___NET" has 16
        // characters, which gives 1985, so a 4000-character message is written as 1985, 1985 and
        // 30 characters.
        int maxLength = 2001;
        maxLength = maxLength - tag.length();

        switch (logLevel) {
            case LEVEL_Verbose:
                while (log.length() > maxLength) {
                    Log.v(tag, log.substring(0, maxLength));
                    log = log.substring(maxLength);
                }
                //输出剩余log
                Log.v(tag, log);
                break;
            case LEVEL_Debug:
                while (log.length() > maxLength) {
                    Log.d(tag, log.substring(0, maxLength));
                    log = log.substring(maxLength);
                }
                //输出剩余log
                Log.d(tag, log);
                break;
            case LEVEL_Info:
                while (log.length() > maxLength) {
                    Log.i(tag, log.substring(0, maxLength));
                    log = log.substring(maxLength);
                }
                //输出剩余log
                Log.i(tag, log);
                break;
            case LEVEL_Warn:
                while (log.length() > maxLength) {
                    Log.w(tag, log.substring(0, maxLength));
                    log = log.substring(maxLength);
                }
                //输出剩余log
                Log.w(tag, log);
                break;
            case LEVEL_Error:
                while (log.length() > maxLength) {
                    Log.e(tag, log.substring(0, maxLength));
                    log = log.substring(maxLength);
                }
                //输出剩余log
                Log.e(tag, log);
                break;
            // Every current level has a case, so this branch writes nothing.
            default:

                break;
        }
    }
}
