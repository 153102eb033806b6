/*
 * Builds a plain-text send intent carrying the app_name string and shows the system chooser with
 * no title, so the user picks the target app.
 */
package com.evdeno.lefun.utils;

import android.app.Activity;
import android.content.Intent;

import com.evdeno.lefun.R;

/** Offers the app's name to the phone's share targets. */
public class MobShare {

    public static void showShare(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(send, null));
    }
}
