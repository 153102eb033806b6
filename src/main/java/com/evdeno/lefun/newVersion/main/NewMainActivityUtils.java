/*
 * Swaps the top icon of each of the four bottom tab buttons for one sized to 26dp square; it looks
 * the buttons up with findViewById, so it must run after the layout is set.
 */
package com.evdeno.lefun.newVersion.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import com.evdeno.lefun.R;

import libs.tjd_module_base.util.view.ViewUtils;

class NewMainActivityUtils {

    /**
     * @brief 自适应按钮
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void reSizeNavButton(Activity activity) {
        RadioButton rb_menu_health = activity.findViewById(R.id.rb_menu_health);
        // 图标宽高均为26dp
        int width = ViewUtils.dp2px(activity, 26);
        int height = ViewUtils.dp2px(activity, 26);
        //health
        Drawable health = activity.getResources().getDrawable(R.drawable.new_main_menu_health);
        // A top of 2 shifts the icon down and makes it 2 px shorter than wide; if dp2px gives 78,
        // the bounds span 78 × 76 px.
        health.setBounds(0, 2, width, height);
        // setCompoundDrawables draws with the bounds set above, not the drawable's own size, so
        // the setBounds call is required.
        rb_menu_health.setCompoundDrawables(null, health, null, null);

        //sport
        RadioButton rb_menu_sport = activity.findViewById(R.id.rb_menu_sport);
        Drawable sport = activity.getResources().getDrawable(R.drawable.new_main_menu_sport);
        sport.setBounds(0, 2, width, height);
        rb_menu_sport.setCompoundDrawables(null, sport, null, null);

        //device
        RadioButton rb_menu_device = activity.findViewById(R.id.rb_menu_device);
        Drawable device = activity.getResources().getDrawable(R.drawable.new_main_menu_device);
        device.setBounds(0, 2, width, height);
        rb_menu_device.setCompoundDrawables(null, device, null, null);

        //mine
        RadioButton rb_menu_mine = activity.findViewById(R.id.rb_menu_mine);
        Drawable mine = activity.getResources().getDrawable(R.drawable.new_main_menu_mine);
        mine.setBounds(0, 2, width, height);
        rb_menu_mine.setCompoundDrawables(null, mine, null, null);


    }


}
