// Stand-in for the Android Support Library's ViewCompat: the member the SmartRefreshLayout kernel calls.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
