package com.evdeno.lefun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The user's picture as MyInfoActivity stores it, and the minutes between two record times. */
public class AvatarUtils {

    /** The picture kept Base64-encoded under "image" in the "Head_portrait" preferences, or null. */
    public static Bitmap getImage(Context context) {
        String s = context.getSharedPreferences("Head_portrait", Context.MODE_PRIVATE).getString("image", null);
        if (s == null || s.isEmpty()) return null;
        byte[] b = Base64.decode(s, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /** Minutes from start to end, both "yyyy-MM-dd HH:mm:ss". */
    public static int getMinuteTime(String start, String end) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return (int) ((f.parse(end).getTime() - f.parse(start).getTime()) / 60000);
    }
}
