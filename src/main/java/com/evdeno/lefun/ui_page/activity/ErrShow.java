/*
 * Compares the result against three L4M result constants in turn and picks the matching string
 * resource. Any other value falls back to the send-failed text, which is then shown as a short
 * toast.
 */
package com.evdeno.lefun.ui_page.activity;

import android.content.Context;
import android.widget.Toast;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.L4M;

/** Shows the text for a command send result that is not "OK". */
public class ErrShow {
    public static void BTStMsg(Context context, String result) {
        int res;
        if (L4M.CMDRLT_CNTUnnor.equals(result)) {
            res = R.string.strId_name_dis;
        } else if (L4M.CMDRLT_AreSync.equals(result)) {
            res = R.string.strId_syning_data;
        } else if (L4M.CMDRLT_TryAgain.equals(result)) {
            res = R.string.strId_try_again_later;
        } else {
            res = R.string.strId_send_failed;
        }
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }
}
