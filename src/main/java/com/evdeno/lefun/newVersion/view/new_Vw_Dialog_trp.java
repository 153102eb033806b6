/*
 * Shows a full-screen transparent countdown dialog that displays 3, 2, 1 and GO, then dismisses
 * itself and reports to the Itf_EndCB. onCreate inflates the layout, sets the first digit and
 * starts a looping animation on the label. ReStartAnimationListener advances the count on every
 * second animation end. The counters end_flg and tickLoops are static, so all instances share
 * them, and they are reset only when a countdown completes; set_EndCB must be called before that
 * point.
 */
package com.evdeno.lefun.newVersion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.SharedPreferenceUtil;

public class new_Vw_Dialog_trp extends Dialog implements View.OnClickListener {
    private Activity context;

    private String title;
    /**
     * end_flg counts the steps shown, starting at 1; tickLoops counts animation ends within the
     * current step.
     */
    static int end_flg = 1;

    static int tickLoops = 0;
    public int num;
    private SharedPreferenceUtil sp;
    Itf_EndCB mItfCB;

    private TextView tv_tick_cnt;
    public interface Itf_EndCB
    {
        void endcbFunc(int param);
    }

    public new_Vw_Dialog_trp(Activity context, String title){
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.context = context;
    }
    public new_Vw_Dialog_trp(Activity context){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
    }
    public new_Vw_Dialog_trp(Activity context, String title, int hour_select, int minute_select){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sp = new SharedPreferenceUtil(context);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.new_vw_dlg_tickon, null);
        setContentView(view,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The window is set to fill the screen, so the overlay covers the whole activity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(lp);

        tv_tick_cnt = (TextView) findViewById(R.id.tv_tick_cnt);


        try {
            num = 4;
        } catch (NumberFormatException e) {
            num = 4;
        }


        // With num 4 the first step shows 3.
        tv_tick_cnt.setText("" + (num-1));


        final Animation animation = AnimationUtils.loadAnimation(getContext()
                , R.anim.anim_set_ab1);
        //设置是否重复播放动画
        animation.setRepeatCount(-1);
        tv_tick_cnt.startAnimation(animation);
        animation.setAnimationListener(new ReStartAnimationListener());

    }

    public void set_EndCB(Itf_EndCB inItfCB) {
        mItfCB = inItfCB;
    }

    @Override
    public void onClick(View v) {
    }

    private class ReStartAnimationListener implements Animation.AnimationListener{
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {

            tickLoops++;

            // Each step lasts two animation ends and its text is num - end_flg: end_flg 2 and 3
            // show 2 and 1, 4 shows GO, and 5 ends the countdown.
            if (tickLoops > 1) {
                end_flg++;
                tickLoops = 0;
                if (end_flg == num) {
                    tv_tick_cnt.setText("GO");
                    animation.reset();
                    animation.setAnimationListener(new ReStartAnimationListener());
                    animation.start();
                }
                else if (end_flg>num) {
                    // The counters are reset before the callback, so a later dialog starts again
                    // from 3.
                    dismiss();
                    animation.cancel();
                    end_flg = 1;
                    tickLoops = 0;
                    mItfCB.endcbFunc(0);
                    return;
                } else {
                    tv_tick_cnt.setText("" + (num-end_flg));
                    animation.reset();
                    animation.setAnimationListener(new ReStartAnimationListener());
                    animation.start();
                }
            } else {
                // The first end of a step replays the animation without changing the text.
                animation.start();
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
