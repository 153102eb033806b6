/*
 * Builds short-duration toasts from the application context, from either a string resource id or a
 * literal string, and keeps the most recently built one in a static field that show() displays.
 */
package com.evdeno.lefun.views;

import android.widget.Toast;

import com.evdeno.lefun.Applct;

public class Vw_Toast {
    static Toast toast;
    public static  Toast makeText(int res){
        toast=new Toast(Applct.getInstance().getApplicationContext());
        toast =Toast.makeText(Applct.getInstance().getApplicationContext(), res, Toast.LENGTH_SHORT);
        return toast;
    }
    public static Toast makeText(String s){
        toast =Toast.makeText(Applct.getInstance().getApplicationContext(), s, Toast.LENGTH_SHORT);
        return toast;
    }
    public void show(){
        toast.show();
    }

}
