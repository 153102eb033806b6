/*
 * Shows one on/off switch per notification source and keeps each switch in step with an integer
 * flag under a "pushMsg_" key, read and written through AppIC.SData(). onCreate inflates the
 * layout, and initView looks up every switch. configure_view then loads each flag into its switch,
 * and only after that attaches one shared listener that writes 1 or 0 back when the user toggles.
 * Data flows from the store to the switches at startup and from a switch to the store on each
 * change, with the switch's view id choosing the key. Every resume also calls PermissionUtil's
 * notification-permission prompt, and the back button closes the screen.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.PermissionUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.melroRen.tjdmain.AppIC;

public class PushMsgActivity extends Activity implements View.OnClickListener{
    public final static String TAG = "PushMsgActivity";

    private ImageButton btn_left;

    /**
     * These fields hold fifteen switches. Each one is paired with one read key in configure_view
     * and one case in the listener, so a new source needs a field, a findViewById, a read, a case
     * and a registration.
     */
    private Switch sw_QQ, sw_Wx, sw_Call, sw_Sms, sw_FaceBook, sw_TwitTer, sw_LinkedIn;
    private Switch sw_WhatsApp, sw_Line, sw_kakao, sw_FaceBook_Messenger, sw_Anydo, sw_Instagram;
    private Switch sw_Snapchat;
    private Switch sw_Skype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg);
        // Must come after setContentView, because initView finds views in the inflated layout, and
        // they are not there before it.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
      // Runs on every resume rather than once in onCreate, so the permission check repeats each
      // time this screen comes back to the foreground.
      PermissionUtil.onResume_Ask_BTNotiPermission(this);
    }

    /**
     * 初始化视图
     */
    private void initView(){
        btn_left=(ImageButton)findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);

        // The casts assume the layout declares these ids as Switch widgets; a different widget
        // type under an id would throw here.
        sw_QQ = (Switch)findViewById(R.id.cb_QQ);
        sw_Wx = (Switch)findViewById(R.id.cb_Wx);
        sw_Call  = (Switch)findViewById(R.id.cb_call);
        sw_Sms  = (Switch)findViewById(R.id.cb_Sms);

        sw_FaceBook = (Switch)findViewById(R.id.cb_FaceBook);
        sw_TwitTer = (Switch)findViewById(R.id.cb_TwitTer);
        sw_LinkedIn = (Switch)findViewById(R.id.cb_LinkedIn);
        sw_WhatsApp = (Switch)findViewById(R.id.cb_WhatsApp);
        sw_Line = (Switch)findViewById(R.id.cb_Line);
        sw_kakao = (Switch) findViewById(R.id.cb_kakao);


        sw_FaceBook_Messenger = (Switch)findViewById(R.id.cb_facebook_messenger);
        sw_Anydo = (Switch)findViewById(R.id.cb_anydo);
        sw_Instagram = (Switch)findViewById(R.id.cb_instagram);
        sw_Snapchat = (Switch)findViewById(R.id.cb_snapchat);
        sw_Skype = (Switch)findViewById(R.id.cb_skype);

        // Must run after every switch field above is assigned, since configure_view both sets and
        // registers a listener on each of them.
        configure_view();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.cl_blue);
    }

    public void configure_view(){
        // Only a stored value of exactly 1 turns a switch on; 0 or any other value, for example 2,
        // leaves it off.
        if(AppIC.SData().getIntData("pushMsg_QQ") == 1){
            sw_QQ.setChecked(true);
        }else
            sw_QQ.setChecked(false);

        if(AppIC.SData().getIntData("pushMsg_Wx") == 1){
            sw_Wx.setChecked(true);
        }else
            sw_Wx.setChecked(false);

        if(AppIC.SData().getIntData("pushMsg_call") == 1){
            sw_Call.setChecked(true);
        }else
            sw_Call.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_Sms") == 1){
            sw_Sms.setChecked(true);
        }else
            sw_Sms.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_FaceBook") == 1){
            sw_FaceBook.setChecked(true);
        }else
            sw_FaceBook.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_TwitTer") == 1){
            sw_TwitTer.setChecked(true);
        }else
            sw_TwitTer.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_LinkedIn") == 1){
            sw_LinkedIn.setChecked(true);
        }else
            sw_LinkedIn.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_WhatsApp") == 1){
            sw_WhatsApp.setChecked(true);
        }else
            sw_WhatsApp.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_Line") == 1){
            sw_Line.setChecked(true);
        }else
            sw_Line.setChecked(false);


        // The key "pushMsg_KakaoTalk" is spelled differently from the view id cb_kakao. The key
        // read here and the key written in the listener must stay identical, or the switch would
        // not show its saved state.
        if(AppIC.SData().getIntData("pushMsg_KakaoTalk") == 1){
            sw_kakao.setChecked(true);
        }else
            sw_kakao.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_FaceBook_Messenger") == 1){
            sw_FaceBook_Messenger.setChecked(true);
        }else
            sw_FaceBook_Messenger.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_Instagram") == 1){
            sw_Instagram.setChecked(true);
        }else
            sw_Instagram.setChecked(false);


        // As with Kakao, the key "pushMsg_AnyDo" must match the one written in the cb_anydo case
        // below.
        if(AppIC.SData().getIntData("pushMsg_AnyDo") == 1){
            sw_Anydo.setChecked(true);
        }else
            sw_Anydo.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_Snapchat") == 1){
            sw_Snapchat.setChecked(true);
        }else
            sw_Snapchat.setChecked(false);


        if(AppIC.SData().getIntData("pushMsg_Skype") == 1){
            sw_Skype.setChecked(true);
        }else
            sw_Skype.setChecked(false);


        // Built after all the setChecked calls above, so loading the saved flags causes no writes.
        // If it were attached first, each setChecked that changed a switch would write its value
        // straight back to the store.
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               // One listener serves every switch: the view id picks the key, and b, the new
               // checked state, becomes 1 or 0. For example, turning Skype on stores pushMsg_Skype
               // = 1. An id with no case is ignored.
               switch (compoundButton.getId()){
                   case R.id.cb_QQ:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_QQ",1);
                       else
                           AppIC.SData().setIntData("pushMsg_QQ",0);
                       break;
                   case R.id.cb_Wx:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_Wx",1);
                       else
                           AppIC.SData().setIntData("pushMsg_Wx",0);
                       break;
                   case R.id.cb_call:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_call",1);
                       else
                           AppIC.SData().setIntData("pushMsg_call",0);
                       break;
                   case R.id.cb_Sms:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_Sms",1);
                       else
                           AppIC.SData().setIntData("pushMsg_Sms",0);
                         break;

                   case R.id.cb_FaceBook:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_FaceBook",1);
                       else
                           AppIC.SData().setIntData("pushMsg_FaceBook",0);
                       break;
                   case R.id.cb_TwitTer:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_TwitTer",1);
                       else
                           AppIC.SData().setIntData("pushMsg_TwitTer",0);
                       break;
                   case R.id.cb_LinkedIn:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_LinkedIn",1);
                       else
                           AppIC.SData().setIntData("pushMsg_LinkedIn",0);
                       break;
                   case R.id.cb_WhatsApp:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_WhatsApp",1);
                       else
                           AppIC.SData().setIntData("pushMsg_WhatsApp",0);
                       break;
                   case R.id.cb_Line:
                        if(b)
                           AppIC.SData().setIntData("pushMsg_Line",1);
                        else
                           AppIC.SData().setIntData("pushMsg_Line",0);
                        break;
                   case R.id.cb_kakao:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_KakaoTalk",1);
                       else
                           AppIC.SData().setIntData("pushMsg_KakaoTalk",0);
                       break;
                   case R.id.cb_facebook_messenger:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_FaceBook_Messenger",1);
                       else
                           AppIC.SData().setIntData("pushMsg_FaceBook_Messenger",0);
                       break;
                   case R.id.cb_instagram:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_Instagram",1);
                       else
                           AppIC.SData().setIntData("pushMsg_Instagram",0);
                       break;
                   case R.id.cb_anydo:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_AnyDo",1);
                       else
                           AppIC.SData().setIntData("pushMsg_AnyDo",0);
                       break;
                   case R.id.cb_snapchat:
                       if(b)
                           AppIC.SData().setIntData("pushMsg_Snapchat",1);
                       else
                           AppIC.SData().setIntData("pushMsg_Snapchat",0);
                       break;
                   case R.id.cb_skype:
                        if(b)
                            AppIC.SData().setIntData("pushMsg_Skype",1);
                        else
                            AppIC.SData().setIntData("pushMsg_Skype",0);
                       break;
               }
            }
        };

        // A switch missing from this list would change on screen but never update its stored flag.
        sw_QQ.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Wx.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Call .setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Sms  .setOnCheckedChangeListener(mCheckedChangeListener);

        sw_FaceBook .setOnCheckedChangeListener(mCheckedChangeListener);
        sw_TwitTer .setOnCheckedChangeListener(mCheckedChangeListener);
        sw_LinkedIn.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_WhatsApp.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Line.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_kakao.setOnCheckedChangeListener(mCheckedChangeListener);

        sw_FaceBook_Messenger .setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Instagram .setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Anydo.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Snapchat.setOnCheckedChangeListener(mCheckedChangeListener);
        sw_Skype.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. finish() needs no save step, because each toggle was
        // written to the store when it happened.
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
