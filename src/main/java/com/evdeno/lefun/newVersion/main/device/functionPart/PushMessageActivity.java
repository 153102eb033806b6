/*
 * Shows one switch per notification source: calls, SMS and a set of messaging and social apps.
 * Each on/off state is kept as a 1/0 int in AppIC.SData under a "pushMsg_" key, and the Android
 * permissions the call and SMS switches rely on are requested. initShow loads the stored states
 * into the switches and builds a bitmask (1 for call, 2 for SMS) that requestCallOrSmsPermission
 * turns into permission requests. Each switch tap writes all fifteen states back, and a call or
 * SMS tap then starts its own request. The permission callbacks turn the switch off and store 0
 * when permission is refused. If notification access is off, a dialog offers to open the
 * notification listener settings.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.utils.PermissionUtil;
import com.melroRen.tjdmain.AppIC;

import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

//消息推送界面
public class PushMessageActivity extends NewTitleActivity{

    @BindView(R.id.sv_Call)
    SwitchView sv_Call;
    @BindView(R.id.sv_WeChat)
    SwitchView sv_WeChat;
    @BindView(R.id.sv_Facebook)
    SwitchView sv_Facebook;
    @BindView(R.id.sv_Twitter)
    SwitchView sv_Twitter;
    @BindView(R.id.sv_QQ)
    SwitchView sv_QQ;
    @BindView(R.id.sv_Linked)
    SwitchView sv_Linked;
    @BindView(R.id.sv_Whatsapp)
    SwitchView sv_Whatsapp;
    @BindView(R.id.sv_Messenger)
    SwitchView sv_Messenger;
    @BindView(R.id.sv_Business)
    SwitchView sv_Business;
    @BindView(R.id.sv_Instagram)
    SwitchView sv_Instagram;
    @BindView(R.id.sv_Line)
    SwitchView sv_Line;
    @BindView(R.id.sv_Talk)
    SwitchView sv_Talk;
    @BindView(R.id.sv_Sms)
    SwitchView sv_Sms;
    @BindView(R.id.sv_YouTube)
    SwitchView sv_YouTube;
    @BindView(R.id.sv_Tiktok)
    SwitchView sv_Tiktok;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.strId_notification);

        initShow();
        // The dialog appears on each initView while PermissionUtil reports notifications as not
        // enabled.
        if (!PermissionUtil.isNotifyEnable(this)){
            ConfirmDialog dialog = new ConfirmDialog(this) {
                @Override
                protected void onConfirm() {
                    // This settings action opens the system screen where notification listener
                    // access is granted.
                    PushMessageActivity.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            };
            dialog.show(R.string.strId_tongzhi);

        }
    }

    private void initShow(){
        // Bit 1 marks call as on and bit 2 marks SMS as on. For example, both keys stored as 1
        // give 3, which requests call and then SMS.
        int permissionType = 0;
        // Any stored value other than 1 leaves the matching switch off.
        int isCall = AppIC.SData().getIntData("pushMsg_call");
        if(isCall == 1){
            permissionType = permissionType | 1; //call
            sv_Call.setOpened(true);
        }else{
            sv_Call.setOpened(false);
        }
        int isSms = AppIC.SData().getIntData("pushMsg_Sms");
        if(isSms == 1){
            permissionType = permissionType | 2; //sms
            sv_Sms.setOpened(true);
        }else{
            sv_Sms.setOpened(false);
        }
        int isQQ = AppIC.SData().getIntData("pushMsg_QQ");
        sv_QQ.setOpened(isQQ == 1);
        int isWx = AppIC.SData().getIntData("pushMsg_Wx");
        sv_WeChat.setOpened(isWx == 1);
        int isFaceBook = AppIC.SData().getIntData("pushMsg_FaceBook");
        sv_Facebook.setOpened(isFaceBook == 1);
        int isTwitter = AppIC.SData().getIntData("pushMsg_TwitTer");
        sv_Twitter.setOpened(isTwitter == 1);
        int isLin = AppIC.SData().getIntData("pushMsg_LinkedIn");
        sv_Linked.setOpened(isLin == 1);
        int isWhasapp = AppIC.SData().getIntData("pushMsg_WhatsApp");
        sv_Whatsapp.setOpened(isWhasapp == 1);
        int isLine = AppIC.SData().getIntData("pushMsg_Line");
        sv_Line.setOpened(isLine == 1);
        int isKakao = AppIC.SData().getIntData("pushMsg_KakaoTalk");
        sv_Talk.setOpened(isKakao == 1);
        int isMess = AppIC.SData().getIntData("pushMsg_FaceBook_Messenger");
        sv_Messenger.setOpened(isMess ==1);
        int isIns = AppIC.SData().getIntData("pushMsg_Instagram");
        sv_Instagram.setOpened(isIns == 1);
        int isBus = AppIC.SData().getIntData("pushMsg_WhatsBusiness");
        sv_Business.setOpened(isBus == 1);
        int isYou = AppIC.SData().getIntData("pushMsg_YouTube");
        sv_YouTube.setOpened(isYou == 1);
        int isTik = AppIC.SData().getIntData("pushMsg_Tiktok");
        sv_Tiktok.setOpened(isTik == 1);

        // Requested after every switch is set, so the permission callbacks can turn sv_Call or
        // sv_Sms back off.
        requestCallOrSmsPermission(permissionType);
    }

    @OnClick({R.id.sv_Call,R.id.sv_Facebook,R.id.sv_Linked,R.id.sv_Line,R.id.sv_WeChat,R.id.sv_Instagram,
            R.id.sv_Messenger,R.id.sv_Whatsapp,R.id.sv_Talk,R.id.sv_Twitter,R.id.sv_Tiktok,R.id.sv_Sms,
            R.id.sv_QQ,R.id.sv_YouTube,R.id.sv_Business})
    void click(View view){
        // Every tap rewrites all fifteen keys from the current switch states, not only the key of
        // the tapped switch.
        AppIC.SData().setIntData("pushMsg_call", sv_Call.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_Sms", sv_Sms.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_Wx", sv_WeChat.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_QQ", sv_QQ.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_FaceBook", sv_Facebook.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_TwitTer", sv_Twitter.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_WhatsBusiness", sv_Business.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_Instagram", sv_Instagram.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_FaceBook_Messenger", sv_Messenger.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_WhatsApp", sv_Whatsapp.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_LinkedIn", sv_Linked.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_Line", sv_Line.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_KakaoTalk", sv_Talk.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_YouTube", sv_YouTube.isOpened() ? 1 : 0);
        AppIC.SData().setIntData("pushMsg_Tiktok", sv_Tiktok.isOpened() ? 1 : 0);

        // Only the call and SMS switches need more work. Turning either on starts a permission
        // request, and the value written above is set back to 0 if the request is refused.
        switch (view.getId()){
            case R.id.sv_Call:
                if(sv_Call.isOpened()){
                    requestCall(false);
                }else{
                    AppIC.SData().setIntData("pushMsg_call",0);
                }
                break;
            case R.id.sv_Sms:
                if(sv_Sms.isOpened()){
                    requestSms();
                }else{
                    AppIC.SData().setIntData("pushMsg_Sms", sv_Sms.isOpened() ? 1 : 0);
                }
                break;
        }
    }

    private void requestCallOrSmsPermission(int permissionType){
        // When both bits are set, call is requested first and SMS is requested from inside the
        // call callback, so the two requests run one after the other. A value of 3 gives
        // requestCall(true); a value of 2 gives requestSms().
        if((permissionType & 1) == 1){
            //需要call权限
            boolean isNeedSms = (permissionType & 2) == 2;
            requestCall(isNeedSms);
        }else if((permissionType & 2) == 2){
            //仅需要sms权限
            requestSms();
        }
    }

    private void requestCall(boolean isAndRequestSms) {
        // The stencil is placed on the shared basePermissionService before requestPermission is
        // called, which is the order this request relies on.
        TJDPermissionInfo stencil = createPermissionStencilInfo();
        // Call reminders ask for call log, phone state and contacts as one group, shown with the
        // message set below.
        stencil.setPermissionGroup("android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        stencil.setMessage(getResources().getString(R.string.calllog_phone_contacts_permisison_for_callreminder));
        basePermissionService.setTjdPermissionInfo(stencil);

        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {

            @Override
            public void onGetPermissionResult(boolean bPermissionRequestOK) {
                // On success the call key is written as 1; on refusal both the switch and the key
                // go to 0. In both cases a chained SMS request follows.
                if (!bPermissionRequestOK) {
                    sv_Call.setOpened(false);
                    AppIC.SData().setIntData("pushMsg_call",0);
                }else{
                    AppIC.SData().setIntData("pushMsg_call",1);
                }
                if(isAndRequestSms){
                    requestSms();
                }
            }

            @Override
            public void onDisagree() {
                sv_Call.setOpened(false);
                AppIC.SData().setIntData("pushMsg_call",0);
                if(isAndRequestSms){
                    requestSms();
                }
            }
        });
    }

    private void requestSms(){
        TJDPermissionInfo stencil= createPermissionStencilInfo() ;
        stencil.setPermissionGroup("android.permission.READ_SMS", "android.permission.RECEIVE_SMS") ;
        stencil.setMessage(getResources().getString(R.string.sms_permisison_for_smsreminder));
        basePermissionService.setTjdPermissionInfo(stencil);

        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean bPermissionRequestOK) {
                // Unlike requestCall, a successful result writes nothing here, so the SMS key
                // keeps the value written by click or left from before.
                if (!bPermissionRequestOK) {
                    sv_Sms.setOpened(false);
                    AppIC.SData().setIntData("pushMsg_Sms",0);
                }
            }

            @Override
            public void onDisagree() {
                sv_Sms.setOpened(false);
                AppIC.SData().setIntData("pushMsg_Sms",0);
            }
        });
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_message_push;
    }
}
