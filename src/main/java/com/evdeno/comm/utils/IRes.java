package com.evdeno.comm.utils;

import android.content.Context;

/** Facts about the phone's own settings. */
public class IRes {
    /** The country of the phone's locale, e.g. "CN". */
    public static String get_LocalCountryStr(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
