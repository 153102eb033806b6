/*
 * Holds the dial preview's views for an activity, looked up by id in the constructor, together
 * with the icon and color resource tables used for the time content. A shared-preferences helper
 * is created against the application context.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;

import me.panpf.sketch.SketchImageView;

public class DialViewModel {
    private SharedPreferenceUtil sharedPreferenceUtil = null;
    /**
     * Three slots, filled as top icon, time icon and bottom icon.
     */
    ImageView[] timeUpDown = new ImageView[3];

    /**
     * Four icons. WallpaperCenterFragment picks from the same table with images[type - 1] for
     * content types 1 to 4.
     */
    int[] images = {R.mipmap.icon_dial_date_white, R.mipmap.icon_dial_sleep_white, R.mipmap.icon_dial_hrt_white, R.mipmap.icon_dial_step_white};
    /**
     * Nine colors, indexed directly by a selected color from 0 to 8.
     */
    int[] color = {R.color.dial_color1, R.color.dial_color2, R.color.dial_color3, R.color.dial_color4, R.color.dial_color5, R.color.dial_color6, R.color.dial_color7, R.color.dial_color8, R.color.dial_color9};
    private int currentTimePosition;
    private int currentTimeTop;
    private int currentTimeBottom;
    private int currentColor = 0;
    RelativeLayout rl_dial_bg; //表盘父布局
    SketchImageView skv_dial; //表盘背景图
    LinearLayout ll_time_content_layout; //时间内容位置父布局
    TextView tv_time_position; //时间位置显示文本
    TextView tv_time_top; //时间上一行内容
    TextView tv_time_bottom; //时间下一行内容
    /**
     * The activity's content view must be set first. findViewById returns null for ids not in it,
     * and a view of another class makes its cast throw.
     */
    public DialViewModel(Activity activity) {
        sharedPreferenceUtil = new SharedPreferenceUtil(Applct.getInstance());
        rl_dial_bg = (RelativeLayout) activity.findViewById(R.id.rl_dial_bg);
        skv_dial = (SketchImageView) activity.findViewById(R.id.skv_dial);
        ll_time_content_layout = (LinearLayout) activity.findViewById(R.id.ll_time_content_layout);
        timeUpDown[0] = (ImageView) activity.findViewById(R.id.iv_time_top);
        timeUpDown[1] = (ImageView) activity.findViewById(R.id.iv_time);
        timeUpDown[2] = (ImageView) activity.findViewById(R.id.iv_time_bottom);
        tv_time_position = (TextView) activity.findViewById(R.id.tv_time_position);
        tv_time_top = (TextView) activity.findViewById(R.id.tv_time_top);
        tv_time_bottom = (TextView) activity.findViewById(R.id.tv_time_bottom);
    }
}
