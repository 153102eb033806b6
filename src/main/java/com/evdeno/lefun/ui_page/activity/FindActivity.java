/*
 * Sends a find command to the connected watch and animates the screen once the watch confirms. A
 * click on the find image calls L4Command.FindDev and then registers a result listener, which
 * passes results to the UI thread, where only a FindDev/OK result calls FindEnd. FindEnd swaps the
 * images and loops the animation through ReStartAnimationListener while the static ani_flg is 1.
 * After five seconds a Handler clears the flag, cancels the animation and restores the images.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

//查找手表界面
public class FindActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "FindActivity";

    Activity mActivity;

    private ImageButton btn_left;
    private Animation animation;
    private ImageView  Img_find,Img_end,Img_end1;
    
    /**
     * Static, so every instance of this screen shares it; 1 keeps the animation looping and 0
     * stops it at its next end.
     */
    static int ani_flg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    private void initView() {
        mActivity = FindActivity.this;
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        Img_find  = (ImageView) findViewById(R.id.btn_findme_dev);
        Img_find.setOnClickListener(this);
        Img_end = (ImageView) findViewById(R.id.syn_img);
        Img_end1 = (ImageView) findViewById(R.id.syn_img1);
        
        //获取同步动画
		animation = AnimationUtils.loadAnimation(this,  R.anim.anim_set_ab0);
        btn_left.setOnClickListener(this);
    }
	
	
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if(i == R.id.btn_findme_dev){
            //查找表
            L4Command.FindDev();
            Dev_listener();
        }else if(i == R.id.btn_left){
            finish();
        }
    }

    private void Dev_listener(){
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(final String tTypeInfo, final String TempStr, Object iObject) {
                // ERROR/TIMEOUT results stop here without touching the UI; every other result is
                // posted to the UI thread.
                if(tTypeInfo.equals("ERROR")){
                    if(TempStr.equals("TIMEOUT")){
                        //超时回调
                        return;
                    }
                }
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if( tTypeInfo.equals("FindDev") && TempStr.equals("OK")){
                            FindEnd();
                        }
                    }
                });
            }
        });
    }
    
    private void FindEnd(){
	    Img_find.setVisibility(View.GONE);
	    Img_end1.setVisibility(View.VISIBLE);
	    Img_end.setVisibility(View.VISIBLE);
	    Img_end1.startAnimation(animation);
	    // The listener is attached after startAnimation, and each restart attaches a fresh one.
	    animation.setAnimationListener(new FindActivity.ReStartAnimationListener());
	    ani_flg = 1;
	    // The Handler is created on the UI thread, because FindEnd runs inside runOnUiThread, so
	    // the reset runs there too. A second FindDev/OK within the five seconds posts another
	    // timer, and the first timer to fire ends the loop.
	    new Handler().postDelayed(new Runnable() {
		    public void run() {
			    animation.cancel();
			    ani_flg = 0;
			    Img_find.setVisibility(View.VISIBLE);
			    Img_end1.setVisibility(View.GONE);
			    Img_end.setVisibility(View.GONE);
		    	
		    }
	    }, 5000);// 5秒后
    }

	class ReStartAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			// Stops once the timer has set ani_flg to 0; otherwise the same Animation object is
			// reset and started again.
			if (ani_flg == 0) return;
			animation.reset();
			animation.setAnimationListener(new FindActivity.ReStartAnimationListener());
			animation.start();
		}
		
		public void onAnimationRepeat(Animation animation) {
		}
		
		public void onAnimationStart(Animation animation) {
		}
	}
	

}
