package com.evdeno.lefun.utils;

import android.content.Context;

import com.evdeno.lefun.R;
import com.evdeno.lefun.views.Vw_Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Checks of what the user types on the sign-in screens; the ...Toast forms say what is wrong. */
public class Check {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isLegalPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isLegalPhoneToast(Context context, String phone) {
        boolean ok = isLegalPhone(phone);
        if (!ok) Vw_Toast.makeText(context.getString(R.string.strId_correct_phone)).show();
        return ok;
    }

    public static boolean isLegalEmailToast(Context context, String email) {
        boolean ok = email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
        if (!ok) Vw_Toast.makeText(context.getString(R.string.pls_input_right_email)).show();
        return ok;
    }

    /** A password of 6 to 16 letters or digits. */
    public static boolean isPwd(Context context, String pwd, boolean toast) {
        boolean ok = pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
        if (!ok && toast) Vw_Toast.makeText(context.getString(R.string.strId_pwd_rule)).show();
        return ok;
    }

    public static boolean isValidatePwd(Context context, String pwd, boolean toast) {
        return isPwd(context, pwd, toast);
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
