/*
 * Reads a string resource by id through the context's resources.
 */
package libs.tjd_module_base.permission.utils;

import android.content.Context;

public class ResUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
