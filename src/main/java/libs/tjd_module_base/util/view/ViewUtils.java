/*
 * Converts dp to px by screen density, rounding. For example, 10 dp at density 2.75 gives 28.
 */
package libs.tjd_module_base.util.view;

import android.content.Context;

public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
