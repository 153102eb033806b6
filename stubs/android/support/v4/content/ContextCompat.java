// Stand-in for the Android Support Library's ContextCompat: the member the SmartRefreshLayout kernel calls.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
