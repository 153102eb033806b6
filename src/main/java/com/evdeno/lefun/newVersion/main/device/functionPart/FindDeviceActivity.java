/*
 * Sends a find-device command when the button is tapped and plays a looping animation once the
 * device answers. A tap calls L4Command.FindDev, and while that returns nonzero a handler retries
 * it every 300 ms until it returns 0. Dev_listener registers an L4M result listener. A
 * "FindDev"/"OK" result is posted to the UI thread and calls FindEnd. FindEnd hides the button,
 * shows the two images and keeps restarting the animation through ani_flg until a 5-second timer
 * restores the views. The single handler carries both the retry loop and that reset timer, and
 * onDestroy clears it.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * @discription :查找设备
 */
public class FindDeviceActivity extends NewTitleActivity {

    @BindView(R.id.btn_findme_dev)
    View btn_findme_dev;
    @BindView(R.id.syn_img1)
    ImageView img_End1;
    @BindView(R.id.syn_img)
    ImageView img_End;

    private Animation animation;
    /**
     * 1 while FindEnd's animation should keep restarting; 0 makes ReStartAnimationListener stop
     * restarting it.
     */
    private int ani_flg = 0;
    private Handler handler = new Handler();

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_find_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.Find_bracelet);

        animation = AnimationUtils.loadAnimation(this, R.anim.anim_set_ab0);
    }

    @OnClick({R.id.btn_findme_dev})
    void click(View view){
        switch (view.getId()){
            case R.id.btn_findme_dev:
                // A retry loop is scheduled only when the first send returns nonzero. For example,
                // results 1, 1, 0 give retries at 300 ms and 600 ms, after which the loop stops.
                if (L4Command.FindDev() != 0) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(L4Command.FindDev() != 0){
                                handler.postDelayed(this,300);
                            }else{
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    },300);
                }
                // The result listener is registered on every tap, whatever the send returned, so a
                // later "FindDev" OK reply still reaches FindEnd.
                Dev_listener();
                break;
        }
    }

    private void Dev_listener() {
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String tTypeInfo, String TempStr, Object DataObj) {
                TJDLog.log("inTempStr:" + TempStr);
                // A timeout error is dropped here, before any work is posted to the UI thread.
                if ((tTypeInfo.equals("ERROR")) && (TempStr.equals("TIMEOUT"))) {
                    return;
                }
                // FindEnd changes view visibility and starts an animation, so it is run on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (tTypeInfo.equals("FindDev") && TempStr.equals("OK")) {
                            TJDLog.log("手环查找成功======》");
                            FindEnd();
                        }

                    }
                });
            }
        });
    }

    private void FindEnd() {
        btn_findme_dev.setVisibility(View.GONE);
        img_End1.setVisibility(View.VISIBLE);
        img_End.setVisibility(View.VISIBLE);
        img_End1.startAnimation(animation);
        // The listener is attached after the start call; its onAnimationEnd keeps the loop going
        // while ani_flg is 1.
        animation.setAnimationListener(new ReStartAnimationListener());
        ani_flg = 1;
        // After 5000 ms ani_flg returns to 0, so the next onAnimationEnd does not restart. The
        // images are hidden and the button is shown again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.cancel();
                ani_flg = 0;
                btn_findme_dev.setVisibility(View.VISIBLE);
                img_End1.setVisibility(View.GONE);
                img_End.setVisibility(View.GONE);
            }
        },5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    class ReStartAnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * While ani_flg is 1, each end resets and restarts the same animation with a fresh
         * listener; once it is 0 the loop ends here.
         */
        public void onAnimationEnd(Animation animation) {
            if (ani_flg == 0)
                return;
            animation.reset();
            animation.setAnimationListener(new ReStartAnimationListener());
            animation.start();
        }
    }
}
