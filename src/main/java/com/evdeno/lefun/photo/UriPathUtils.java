package com.evdeno.lefun.photo;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The Uri a crop screen is told to write the picture at path to. */
public class UriPathUtils {

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
