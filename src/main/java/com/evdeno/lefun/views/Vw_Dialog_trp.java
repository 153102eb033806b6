/*
 * Shows a full-width countdown dialog with a transparent frame. It displays 3, 2, 1 and then "GO"
 * over a looping animation, and one step later it closes itself and reports to a callback.
 * onCreate builds the view and starts the animation, and the inner listener moves the count
 * forward on every second animation-end event. The step counters i and end_flg are static, so
 * every instance shares them, and they are reset only when a countdown finishes. set_EndCB must
 * receive a callback before the final step, because endcbFunc is called on it without a null
 * check.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;

public class Vw_Dialog_trp extends Dialog implements View.OnClickListener {
    private SharedPreferenceUtil sp;
    private Activity context;
    /**
     * Receiver of the end signal, stored by set_EndCB and called once when the countdown is over.
     */
    Itf_EndCB mItfCB;

    private String title;

    private  TextView tv_tick_cnt;

    public Vw_Dialog_trp(Activity context, String title) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.context = context;
    }

    public Vw_Dialog_trp(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
    }

    public Vw_Dialog_trp(Activity context, String title, int hour_select, int minute_select) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new SharedPreferenceUtil(context);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.vw_dlg_tickon, null);
        // The view fills the width and wraps its height; the window attributes below are given the
        // same sizes so that the dialog spans the screen width.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes back to the window so that the width and height changes
        // take effect.
        onWindowAttributesChanged(lp);

        this.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        tv_tick_cnt = (TextView) findViewById(R.id.tv_tick_cnt);

        try{
            // num is 4 on both paths, so the first label shown is num - 1 = 3.
            num=4;
        }catch (NumberFormatException e){
            num=4;
        }

        tv_tick_cnt.setText(""+(num-1));

        Animation mAnimation = AnimationUtils.loadAnimation(getContext(),  R.anim.anim_set_ab1);
        // -1 is Animation.INFINITE, so the animation keeps replaying.
        mAnimation.setRepeatCount(-1);//无限循环
        tv_tick_cnt.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new ReStartAnimationListener());
    }

     /**
      * Number of steps before the dialog closes; a step is shown as the text num - end_flg.
      */
     public  int num;
    /**
     * Counts animation-end events within the current step; it is reset to 0 after every second
     * event.
     */
    static int i;
    /**
     * Current step, starting at 1; it is compared with num to choose between a digit, "GO" and
     * closing.
     */
    static int end_flg=1;
    private class ReStartAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation anim) {

        }

        @Override
        public void onAnimationRepeat(Animation anim) {

        }
        @Override
        public void onAnimationEnd(Animation anim) {
            // Trace with num = 4: every second end event raises end_flg, giving 2 → "2", 3 → "1",
            // 4 → "GO", and then 5, which falls through to the closing branch.
            i++;
                if (i >1) {
                    end_flg++;
                    i=0;
                    if (end_flg == num) {
                        tv_tick_cnt.setText("GO");//ステータス更新
                        anim.reset();

                        // A new listener instance is attached before each replay; it reads the
                        // same static counters, so the count carries on.
                        anim.setAnimationListener(new ReStartAnimationListener());
                        anim.start();
                    }else if(end_flg<num+1) {
                        tv_tick_cnt.setText(""+(num-end_flg));
                        anim.reset();

                        anim.setAnimationListener(new ReStartAnimationListener());
                        anim.start();

                    }else {
                        // Last step: closes the dialog, stops the animation and resets both static
                        // counters so that the next dialog starts at 3 again, then notifies the
                        // callback with 0.
                        Vw_Dialog_trp.this.dismiss();
                        anim.cancel();
                        end_flg=1;
                        i=0;
                        mItfCB.endcbFunc(0);
                    }
                }else{
                                       // First end event of a step: the animation replays and the
                                       // label stays the same.
                                       anim.start();
                }
        }

    }

    @Override
    public void onClick(View v) {

    }

    public void set_EndCB(Itf_EndCB inItfCB) {
        mItfCB = (Itf_EndCB) inItfCB;
    }

    /**
     * ★★★ ★★★★★★★★★★★　定义接口
     **/
    public interface Itf_EndCB {
        public void endcbFunc(int a);
    }


}
