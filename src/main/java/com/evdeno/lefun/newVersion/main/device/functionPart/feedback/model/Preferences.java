package com.evdeno.lefun.newVersion.main.device.functionPart.feedback.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeno.lefun.Applct;

/** The app's plain key-value settings (country and city codes, ad configuration and its time). */
public class Preferences {

    private static SharedPreferences sp() {
        return Applct.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }
}
