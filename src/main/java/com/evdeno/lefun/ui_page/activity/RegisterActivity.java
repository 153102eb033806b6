/*
 * Registers a new account, choosing the mode from the device language: a Chinese locale registers
 * by phone number plus verification code, any other locale by user name plus password. Tapping the
 * code label validates the input and posts a code request; its reply starts TimeCount, which locks
 * the label during the countdown. The register button validates, shows a progress dialog, and only
 * when that dialog's timer ends posts to the phone or user-name endpoint. Replies store session
 * data and move on to FirstHeightActivity or LoginActivity. Every step branches on the language
 * field set in initView and reads the EditText contents at the moment the request is built.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.Check;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册（手机号注册）
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    /**
     * Set to this activity in initView; used as the Context for dialogs, preferences and the
     * network check.
     */
    private Activity mActivity;

    private ImageButton btn_left;
    private EditText ed_register_uname;
    private EditText ed_ver_code;
    private EditText ed_register_password;
    private RelativeLayout rl_register;
    private SharedPreferenceUtil sp;
    /**
     * Holds the countdown started by the latest successful code reply; each new success replaces
     * it.
     */
    private TimeCount time;
    private TextView tvCode;
    /**
     * Language code of the current locale, read once in initView; the value "zh" selects phone
     * registration everywhere else in the class.
     */
    private String language;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        //设置状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
    }

    private ImageView iv_uphone;


    private void initView() {
        mActivity = this;
        sp = new SharedPreferenceUtil(mActivity);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        ed_register_uname = (EditText) findViewById(R.id.ed_register_uname);
        ed_register_password = (EditText) findViewById(R.id.ed_register_password);
        ed_ver_code = (EditText) findViewById(R.id.ed_ver_code);
        rl_register = (RelativeLayout) findViewById(R.id.rl_register);
        iv_uphone   = (ImageView) findViewById(R.id.iv_uphone);
        tvCode  = (TextView) findViewById(R.id.tt_ver_code);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_passwd = (RelativeLayout) findViewById(R.id.rl_passwd);


        tvCode.setOnClickListener(this);
        rl_register.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        //中文环境下  手机号注册  其他环境下用户名密码注册
        language = getResources().getConfiguration().locale.getLanguage();
        // Only rl_phone or rl_passwd is shown, so the fields a user can fill match the branch
        // userReg and reg_validate will take.
        if(language.equals("zh")){
            rl_phone.setVisibility(View.VISIBLE);
            rl_passwd.setVisibility(View.GONE);
            iv_uphone.setImageResource(R.drawable.reg_phone_icon);
        }else{
            rl_phone.setVisibility(View.GONE);
            rl_passwd.setVisibility(View.VISIBLE);
            iv_uphone.setImageResource(R.drawable.login_succ);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:              //返回
                finish();
                break;
            case R.id.rl_register:           //注册
                userReg();
                break;
            case R.id.tt_ver_code:           //获取验证码
                // Outside a Chinese locale, reg_validate skips the phone check and only tests the
                // password, so a code request there is gated on the password alone.
                if(language.equals("zh")){
                    // Spaces are stripped only for this check; the request itself sends the
                    // unstripped field text.
                    String reg_ed = ed_register_uname.getText().toString().replace(" ", "");
                    if (Check.isLegalPhone(reg_ed)) {
                        UserRegisterCode();
                    } else {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone)).show();
                    }
                }else{
                    if(!reg_validate()){
                        UserRegisterCode();
                    }
                }
                break;
        }
    }

    /**
     * 注册
     */
    private void userReg() {
        // Phone registration does not call new_user_register, so no network-availability check is
        // made on this path.
        if(language.equals("zh")) { //中文环境通过手机号注册
            String reg_ed = ed_register_uname.getText().toString().replace(" ", "");
            if (Check.isLegalPhone(reg_ed)) {
                // The request is only sent from OnEnd, once the progress timer started with 3000
                // finishes, so the register call is always delayed behind the dialog.
                Vw_Dialog_Progress.Start(mActivity,null,3000,new CDownTimer.OnFinishListener() {
                    @Override
                    public void OnEnd() {
                        UserRegisterPhone();
                    }
                });
            }else{
                Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone)).show();
            }
        }else{   //其他环境下通过用户名密码注册
            // reg_validate returns false for acceptable input, hence the negation.
            if(!reg_validate()) {
                Vw_Dialog_Progress.Start(mActivity,null,3000,new CDownTimer.OnFinishListener() {
                    @Override
                    public void OnEnd() {
                        new_user_register();
                    }
                });
            }
        }
    }

    /**
     * 手机号注册返回结果的处理
     *
     * @param json 服务器返回的json数据
     */
    private void parseJsonRegPhone(String json) {
        try {
            JSONObject jsonobject = new JSONObject(json);
            String st = jsonobject.optString("st");				   //状态码
            String inf = jsonobject.optString("inf");              //信息
            String UserId = jsonobject.optString("UserId");        //用户Id
            String key = jsonobject.optString("key");              //用户登陆Key
            String name= jsonobject.optString("UserName");       //用户名

            // These values are written before st is checked, so an error reply overwrites them
            // with the empty strings optString returns for missing keys.
            AppIC.SData().setStringData("U_UserName",name);
            AppIC.SData().setStringData("U_UsrId", UserId);
            AppIC.SData().setStringData("U_key", key);

            // Success needs both st "ok" and inf "login"; any other combination besides st "err"
            // is ignored silently.
            if (st.equals("ok") && inf.equals("login")) {
                startActivity(new Intent(this, FirstHeightActivity.class));
                mActivity.finish();
            } else if (st.equals("err")) {
                // The server's own inf text is shown, unlike parseJsonReg, which shows a fixed
                // string.
                Vw_Toast.makeText(jsonobject.optString("inf")).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 手机号注册
     */
    private void UserRegisterPhone() {
        // The reply is handled in onResponse through parseJsonRegPhone; onError only logs, so a
        // failed request gives the user no message.
        OkHttpClientManager.postAsyn(Constants.USER_REGISTER_PHONE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "手机号注册失败---->" + request);
            }

            @Override
            public void onResponse(String s) {
                Log.i(TAG, "手机号注册返回结果---->" + s);
                parseJsonRegPhone(s);
            }
        }, new OkHttpClientManager.Param("PhNum", ed_register_uname.getText().toString()),
                new OkHttpClientManager.Param("APPName", "lefun"),
                new OkHttpClientManager.Param("APPOP", "regvfcode"),
                new OkHttpClientManager.Param("VFCode", Check.getMD5(ed_register_uname.getText().toString()+ed_ver_code.getText().toString()))
        );
    }

    /**
     * 注册验证码处理回调函数
     *
     * @param json 服务器返回的json数据
     */
    private void parseJsonRegCode(String json) {
        try {
            JSONObject jsonobject = new JSONObject(json);
            String st = jsonobject.optString("st");				   //状态码
            String inf = jsonobject.optString("inf");              //信息
            String expires = jsonobject.optString("expires");      //有效基准时间
            // The phone is stored before st is checked, so it is saved even for an error reply.
            AppIC.SData().setStringData("U_Phone", ed_register_uname.getText().toString());
            // With no expires value the countdown length stays 0 and the label frees almost at
            // once.
            int time_info = 0;
            if (!TextUtils.isEmpty(expires)) {
                // expires is passed straight to CountDownTimer as milliseconds: "60000" gives a
                // 60-second lock ticking once a second.
                time_info = Integer.parseInt(expires);
            }
            if (st.equals("ok") && inf.equals("vfcode")) {
                time = new TimeCount(time_info, 1000);
                time.start();
            } else if (st.equals("err")) {
                Vw_Toast.makeText(jsonobject.optString("inf")).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册->获取验证码
     */
    private void UserRegisterCode() {
        // Uses the same APPOP "regvfcode" as UserRegisterPhone; this request differs by sending
        // Inf instead of VFCode.
        OkHttpClientManager.postAsyn(Constants.USER_REGISTER_CODE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "注册验证码获取失败---->" + request);
            }

            @Override
            public void onResponse(String s) {
                Log.i(TAG, "注册验证码返回结果---->" + s);
                parseJsonRegCode(s);
            }
        }, new OkHttpClientManager.Param("PhNum", ed_register_uname.getText().toString()),
                new OkHttpClientManager.Param("APPName", "lefun"),
                new OkHttpClientManager.Param("APPOP", "regvfcode"),
                new OkHttpClientManager.Param("Inf", "null")
        );
    }

    /**
     * Inner class so its callbacks can reach tvCode and the activity resources; runs on the timer
     * thread's callbacks for the view.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, not just at start, so the label stays locked for the whole
            // countdown.
            tvCode.setClickable(false);
            // Whole seconds are shown by integer division, e.g. 59400 ms left displays "59s".
            tvCode.setText((millisUntilFinished / 1000) + "s");
        }


        @Override
        public void onFinish() {
            // Re-enables the label so another code can be requested.
            tvCode.setText(getResources().getString(R.string.strid_reacquire_code));
            tvCode.setClickable(true);
        }

    }

    /**
     * 通过用户名密码注册
     */
    private void new_user_register() {
        boolean ok = NetworkUtil.isNetworkAvailable(mActivity);
        // Without a connection no request is sent and only a toast is shown.
        if (ok){
            //进行注册请求
            UserRegister();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
        }
    }

    /**
     * 用户注册回调函数
     *
     * @param json json数据
     */
    private void parseJsonReg(String json) {
        try {
            JSONObject jsonobject = new JSONObject(json);
            String st = jsonobject.optString("st");				   //状态码
            jsonobject.optString("inf");                           //信息
            //返回注册结果 成功进行登陆
            if (st.equals("ok")) {
                // The entered name is saved through SharedPreferenceUtil before LoginActivity
                // opens.
                sp.setU_Name(ed_register_uname.getText().toString());
                startActivity(new Intent(this,LoginActivity.class));
                mActivity.finish();
            } else if (st.equals("err")) {
                // Any "err" status shows the same fixed string, whatever inf holds; inf is read
                // but not used.
                Vw_Toast.makeText(getResources().getString(R.string.strId_reg_yi)).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户注册
     *
     */
    private void UserRegister() {
        // Posts only the name and the MD5 of the password; onError only logs.
        OkHttpClientManager.postAsyn(Constants.USER_REGISTER, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG,"用户名注册失败---->" + request);
            }

            @Override
            public void onResponse(String s) {
                Log.i(TAG,"用户名注册返回结果---->" + s);
                parseJsonReg(s);
            }
        },new OkHttpClientManager.Param("PhNum",ed_register_uname.getText().toString()),
                new OkHttpClientManager.Param("PWCode", Check.getMD5(ed_register_password.getText().toString()))
        );
    }
    /**
     * 注册验证
     *
     * @return 输入不合法时返回true
     */
    private boolean reg_validate() {
        // In a Chinese locale a legal phone returns false at once, so the password is not checked
        // on this path.
        if(language.equals("zh")) {
            String reg_ed = ed_register_uname.getText().toString().replace(" ", "");
            if (Check.isLegalPhoneToast(this, reg_ed)) {
                return false;
            }
        }
        String pd = ed_register_password.getText().toString();

        // The password check runs only outside a Chinese locale or when the phone check fails;
        // passing it returns false, failing it returns true.
        if (Check.isPwd(this, pd, true)) {
            return false;
        }
        return true;
    }
}
