/*
 * Shows a small preview of the watch dial or a wallpaper layout, depending on a device feature
 * check. initView picks the visible layout and then draws the preview, and onResume draws it
 * again. The preview reads time position, top and bottom content, color, device size and
 * background path from shared preferences. It sizes the preview 100dp wide in the device's aspect
 * ratio, then places and tints the time icons. The edit button opens DialEditActivity.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.utils.DeviceInfoUtils;
import com.evdeno.lefun.utils.ImageManager;
import com.melroRen.tjdmain.Dev;

import libs.tjd_module_base.log.core.TJDLog;

public class WallpaperCenterFragment extends NewBaseFragment {
    @BindView(R.id.ll_wallpaper_layout)
    View ll_wallpaper_layout;
    @BindView(R.id.dial_for_p70_p80)
    View dial_for_p70_p80;
    @BindView(R.id.rl_dial_bg)
    RelativeLayout rl_dial_bg; //表盘父布局
    @BindView(R.id.skv_dial)
    RoundedImageView skv_dial; //表盘背景图
    @BindView(R.id.ll_time_content_layout)
    LinearLayout ll_time_content_layout; //时间内容位置父布局
    @BindViews({R.id.iv_time_top, R.id.iv_time, R.id.iv_time_bottom})
    ImageView[] timeUpDown;

    /**
     * Defaults, kept when the stored device width or height is zero or negative.
     */
    private int dialWidth = 240;  //表盘宽度
    private int dialHeight = 240; //表盘高度
    int[] images = {R.mipmap.icon_dial_date_white, R.mipmap.icon_dial_sleep_white, R.mipmap.icon_dial_hrt_white, R.mipmap.icon_dial_step_white};
    int[] color = {R.color.dial_color1, R.color.dial_color2, R.color.dial_color3, R.color.dial_color4, R.color.dial_color5, R.color.dial_color6, R.color.dial_color7, R.color.dial_color8, R.color.dial_color9};
    private int currentTimePosition;       //当前时间显示位置 上还是下
    private int currentTimeTop;            //当前时间上方数据 type 0： 1:日期  2:睡眠 3:心率 4:步数
    private int currentTimeBottom;         //当前时间下方数据 默认0
    /**
     * Indexes the color table, so it must lie between 0 and 8.
     */
    private int currentColor = 0;          //时间、上下显示内容颜色

    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_wallpaper;
    }

    @Override
    protected void initView() {
        // When Dev.IsFunction(5) is true the dial preview shows and the wallpaper layout is
        // hidden; otherwise the reverse. The preview is drawn in both cases.
        if(Dev.IsFunction(5)){  //表盘
            ll_wallpaper_layout.setVisibility(View.GONE);
            dial_for_p70_p80.setVisibility(View.VISIBLE);
        }else {
            dial_for_p70_p80.setVisibility(View.GONE);
            ll_wallpaper_layout.setVisibility(View.VISIBLE);
        }
        initDialShow();
    }

    @OnClick({R.id.btn_edit})
    void click(View view) {
        // Only the edit button is routed here; any other id does nothing.
        int id = view.getId();
        if (R.id.btn_edit == id) {
            this.startActivity(DialEditActivity.class);
        }
    }

    /**
     * 几种表盘展示
     */
    private void initDialShow() {
        //表盘样式展示
        currentTimePosition = sharedPreferenceUtil.getTimePosition();
        // Read again on every call, so values stored while the fragment was paused appear on
        // resume.
        currentTimeTop = sharedPreferenceUtil.getTimeContentTop();
        currentTimeBottom = sharedPreferenceUtil.getTimeContentBottom();
        currentColor = sharedPreferenceUtil.getContentColor();
        //机型适配
        if(sharedPreferenceUtil.getDeviceWidth() > 0) dialWidth = sharedPreferenceUtil.getDeviceWidth();
        if (sharedPreferenceUtil.getDeviceHeight() > 0) dialHeight = sharedPreferenceUtil.getDeviceHeight();
        TJDLog.log("实际的表盘宽高:" + dialWidth + "-" + dialHeight);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) rl_dial_bg.getLayoutParams();
        // The ratio is width over height. For a 240 by 320 device it is 0.75, so a preview 300px
        // wide (100dp at density 3) gets a height of 300 / 0.75 = 400px.
        float scale = (float) dialWidth / (float) (dialHeight * 1.0f);  //宽高比例
        scale = scale < 0 ? 1.0f : scale;
        int width = QMUIDisplayHelper.dp2px(getContext(), 100);
        llParams.width = width;
        llParams.height = (int) ((float) width / scale);
        rl_dial_bg.setLayoutParams(llParams);
        skv_dial.setCornerRadius(QMUIDisplayHelper.dp2px(getContext(), 6)); //圆角

        //时间显示位置
        RelativeLayout.LayoutParams lpTime = (RelativeLayout.LayoutParams) ll_time_content_layout.getLayoutParams();
        // Both alignments are removed first so a rule left from an earlier call cannot combine
        // with the new one. A position other than 0 or 1 leaves neither rule set.
        lpTime.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpTime.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (currentTimePosition == 0) {
            lpTime.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (currentTimePosition == 1) {
            lpTime.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        ll_time_content_layout.setLayoutParams(lpTime);
        //上方内容默认先gone，有数据再显示
        if (currentTimeTop == 0) {
            // Type 0 hides the top icon. Types 1 to 4 map to images 0 to 3, so type 2 shows the
            // sleep icon; a higher type falls outside images and throws.
            timeUpDown[0].setVisibility(View.GONE);
        } else {
            timeUpDown[0].setVisibility(View.VISIBLE);
            timeUpDown[0].setImageResource(images[currentTimeTop - 1]);
            timeUpDown[0].setColorFilter(getResources().getColor(color[currentColor]));
        }
        //时间
        timeUpDown[1].setColorFilter(getResources().getColor(color[currentColor]));
        //下方内容默认先gone，有数据再显示
        if (currentTimeBottom == 0) {
            // Same mapping as the top icon: 0 hides it, and 1 to 4 select images[type - 1].
            timeUpDown[2].setVisibility(View.GONE);
        } else {
            timeUpDown[2].setVisibility(View.VISIBLE);
            timeUpDown[2].setImageResource(images[currentTimeBottom - 1]);
            timeUpDown[2].setColorFilter(getResources().getColor(color[currentColor]));
        }
        //圆形机型 展示圆角
        if (DeviceInfoUtils.isCircle()) {
            // A radius of half the preview width makes the corners fully round, replacing the 6dp
            // radius set above.
            skv_dial.setCornerRadius(width / 2);
        }
        //背景图片显示
        String fullPath = sharedPreferenceUtil.getDialBgImagePath();
        // With no stored path, the placeholder edit image is shown instead.
        if (!TextUtils.isEmpty(fullPath)) {
            ImageManager.Load(fullPath, skv_dial);
        } else {
            ImageManager.Load(R.drawable.icon_dial_push_edit, skv_dial);
        }
        //不显示时间内容布局
        if (DeviceInfoUtils.isAllJL()) {
            // Hides the whole time block on these devices; the icon setup above still runs first.
            ll_time_content_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the redraw before the views are bound or once the fragment is detached, since
        // initDialShow dereferences the bound views and resources.
        if (getActivity() != null && ll_time_content_layout != null) {
            initDialShow();
        }
    }
}
