// Stand-in for the Android Support Library's NestedScrollingChildHelper (named by the SmartRefreshLayout kernel).
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
