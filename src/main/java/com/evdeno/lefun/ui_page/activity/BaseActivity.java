/*
 * Base activity that adds each instance to the Applct singleton for its lifetime, reports
 * foreground state to it on resume and pause, and hides the soft keyboard when a touch lands
 * outside the focused text field.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdeno.lefun.Applct;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Applct.getInstance().addActivity(this); // 向容器中添加Activity
    }

    @Override
    protected void onResume() {
        super.onResume();
        Applct.getInstance().setShow(true);// 当Activity显示出来后，将showing置为true
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Applct.getInstance().removeActivity(this); // 将Activity从容器中移除
    }

    @Override
    protected void onPause() {
        super.onPause();
        Applct.getInstance().setShow(false);// 当Activity不显示时，将showing置为false
    }

    /**
     * 点击空白区域隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events can hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View view = getCurrentFocus();      //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            if (isShouldHideInput(view, ev)) { //判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   //获取输入法管理对象
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);   //强制隐藏键盘
                }
            }
            // The down event is still dispatched normally after the keyboard hides, so the tap
            // reaches its target.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Non-down events go through the same steps as the platform's default dispatch: the
            // window's views first, then onTouchEvent if no view takes the event.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断用户点击的是否是输入框以外的区域
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText counts. The bounds are exclusive: a field at left 100 with width
        // 200 keeps the keyboard for x from 101 to 299, while x = 100 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {      // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 简化中间的代码量封装一下
     *
     * @param startBounds
     * @param finishBounds
     */
    public void finish(int startBounds, int finishBounds) {

        // The transition override is called right after finish, so the enter and exit animation
        // resources apply to this close.
        super.finish();
        this.overridePendingTransition(startBounds, finishBounds);
    }

}
