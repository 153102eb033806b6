package com.evdeno.lefun.ui_page.activity;

import android.content.Context;
import android.widget.Toast;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.L4M;

/** Tells the user why a command to the watch was not sent. */
public class ErrShow {
    public static void BTStMsg(Context context, String result) {
        String msg = L4M.CMDRLT_CNTUnnor.equals(result) ? context.getString(R.string.strId_ble_bnormal) : result;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
