/*
 * Builds a full-width dropdown popup from one of two layouts. Every row and the cancel row go to a
 * single click listener supplied by the caller. The constructor does all setup through initView,
 * so the host activity window dims to alpha 0.5 as soon as the popup is built, before it is shown.
 * Only the dismiss listener brings the alpha back to 1. showAsDropDown stretches the popup to fill
 * the screen below its anchor on Android 7.0 and above.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;

public class RewritePopwindow extends PopupWindow {
    private View mView;

    /**
     * Only found when flag is 0; it stays null for the share layout.
     */
    private TextView tt_time_four;


    private TextView tt__time_one,tt_time_two,tt_time_three;


    /**
     * A flag of 0 selects the plan layout with its extra fourth row, and any other value selects
     * the share layout. All rows report to the same listener, so it must tell them apart by view
     * id.
     */
    public RewritePopwindow(final Activity context, View.OnClickListener itemsOnClick,int flag) {
        super(context);
        initView(context, itemsOnClick,flag);

    }

    // 在 Android 7.0 及以上，将高度设为锚点下方剩余的屏幕高度
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // With heightPixels 1920 and an anchor whose visible bottom is at 300, the popup
            // becomes 1620 pixels tall. This height replaces WRAP_CONTENT for every later show,
            // and calls to the other showAsDropDown overloads skip this step.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    private void initView(final Activity context, View.OnClickListener itemsOnClick, int flag) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       if(flag ==0){
           mView = inflater.inflate(R.layout.popupwindow_plan, null);
           tt_time_four = (TextView) mView.findViewById(R.id.tt_four_time);
           RelativeLayout lay_four_time = (RelativeLayout) mView.findViewById(R.id.lay_four_time);
           lay_four_time.setOnClickListener(itemsOnClick);
       }else{
           mView = inflater.inflate(R.layout.popupwindow_share, null);
       }

        // Both layouts must define these ids, because listeners are attached below without null
        // checks. The local names are shifted against the ids: lay_wu_time holds lay_one_time,
        // lay_one_time holds lay_two_time, and so on.
        TextView tt_wu_time = (TextView) mView.findViewById(R.id.tt_wu_time);
        tt__time_one = (TextView) mView.findViewById(R.id.tt_one_time);
        tt_time_two = (TextView) mView.findViewById(R.id.tt_two_time);
        tt_time_three = (TextView) mView.findViewById(R.id.tt_three_time);
        TextView tt_calcel = (TextView) mView.findViewById(R.id.tt_calcel);

        RelativeLayout lay_wu_time   = (RelativeLayout) mView.findViewById(R.id.lay_one_time);
        RelativeLayout lay_one_time  = (RelativeLayout) mView.findViewById(R.id.lay_two_time);
        RelativeLayout lay_two_time  = (RelativeLayout) mView.findViewById(R.id.lay_three_time);
        RelativeLayout lay_cancel = (RelativeLayout) mView.findViewById(R.id.lay_cancel);
        // 设置按钮监听

        tt_wu_time.setOnClickListener(itemsOnClick);


        lay_wu_time.setOnClickListener(itemsOnClick);
        lay_one_time.setOnClickListener(itemsOnClick);
        lay_two_time.setOnClickListener(itemsOnClick);
        lay_cancel.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup close it and so run the dismiss listener.
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.select_anim);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.backgroundAlpha(context,0.5f);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context,1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
