/*
 * Login screen that picks one of two flows from the device language: for a Chinese locale, a phone
 * number plus a verification code the server sends; otherwise a name plus a password. Tapping the
 * code label checks the phone and posts a code request, and a successful reply starts TimeCount,
 * which locks the label and counts down on it. Tapping login shows a progress dialog and posts the
 * credentials only when the dialog ends. The JSON reply is parsed, UserId and key are stored in
 * AppIC.SData(), and on success FirstHeightActivity opens and this screen finishes. Checkbox
 * states are written to SharedPreferenceUtil when toggled and read back on every resume.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.melroRen.tjdmain.ctrls.UserInfo_Ctr;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */

public class LoginActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "LoginActivity";
    private static final int login = 0;

    private Activity mActivity;
    private ImageButton btn_left;
    private RelativeLayout rl_register, rl_forgetpw, rl_login;
    private EditText ed_login_uname, ed_login_password, ed_ver_code;
    private CheckBox cb_rember, cb_learn;

    private TextView tvCode;
    /**
     * Countdown on the code label, replaced by a new instance after each successful code request.
     */
    private TimeCount time;

    private RelativeLayout rl_phone, rl_passwd, rl_prompt;
    private ImageView iv_uphone;
    /**
     * Language code read once in initView; onClick and userLogin branch on it to choose the
     * phone-code flow or the password flow.
     */
    private String language;

    private SharedPreferenceUtil sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue); // 改变状态栏颜色的方法
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the stored name and checkbox states are reapplied
        // each time, after initView has created sp in onCreate.
        user_quick_Id_key();
    }

    /**
     * 恢复保存的用户名和密码显示设置
     */
    private void user_quick_Id_key() {
        // The name is restored only when one was saved, and cb_learn then mirrors getPwdRemEnable;
        // with no saved name cb_learn is left as it is.
        if (!TextUtils.isEmpty(sp.getU_Name())) {
            ed_login_uname.setText(""+sp.getU_Name());
            if (sp.getPwdRemEnable()) {
                cb_learn.setChecked(true);
                ed_login_uname.setText(""+sp.getU_Name());
            } else {
                cb_learn.setChecked(false);
            }
        }
        // When enabled, HideReturnsTransformationMethod shows the password as plain text;
        // otherwise PasswordTransformationMethod masks it.
        if (sp.getPwdEnable()) {
            cb_rember.setChecked(true);
            ed_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            cb_rember.setChecked(false);
            ed_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mActivity = this;
        // sp must exist before onResume reads it, and onCreate calls initView before the activity
        // is resumed.
        sp = new SharedPreferenceUtil(mActivity);

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        rl_register = (RelativeLayout) findViewById(R.id.rl_register);
        rl_forgetpw = (RelativeLayout) findViewById(R.id.rl_forgetpw);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        ed_login_uname = (EditText) findViewById(R.id.ed_login_uname);
        ed_login_password = (EditText) findViewById(R.id.ed_login_password);
        ed_ver_code = (EditText) findViewById(R.id.ed_ver_code);
        cb_rember = (CheckBox) findViewById(R.id.cb_rember);
        cb_learn = (CheckBox) findViewById(R.id.cb_learn);
        tvCode = (TextView) findViewById(R.id.tt_ver_code);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_passwd = (RelativeLayout) findViewById(R.id.rl_passwd);
        rl_prompt = (RelativeLayout) findViewById(R.id.rl_prompt);
        iv_uphone = (ImageView) findViewById(R.id.iv_uphone);

        tvCode.setOnClickListener(this);
        rl_forgetpw.setOnClickListener(this);
        rl_register.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        cb_rember.setOnCheckedChangeListener(this);
        cb_learn.setOnCheckedChangeListener(this);
        btn_left.setOnClickListener(this);

        // Only the language part of the locale is compared, so any Chinese region, such as zh-CN
        // or zh-TW, gives "zh".
        language = getResources().getConfiguration().locale.getLanguage(); // 适配语言
        // The Chinese flow shows the phone and prompt rows and hides the password row; other
        // languages get the reverse.
        if (language.equals("zh")) {
            rl_phone.setVisibility(View.VISIBLE);
            rl_prompt.setVisibility(View.VISIBLE);
            rl_passwd.setVisibility(View.GONE);
            iv_uphone.setImageResource(R.drawable.reg_phone_icon);
        } else {
            rl_phone.setVisibility(View.GONE);
            rl_prompt.setVisibility(View.GONE);
            rl_passwd.setVisibility(View.VISIBLE);
            iv_uphone.setImageResource(R.drawable.login_succ);
        }

    }

    @Override
    public void onClick(View v) {
        // The intent is used only by the register case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.rl_login:
                userLogin();
                break;
            case R.id.tt_ver_code:
                if (language.equals("zh")) {
                    // Spaces are stripped before validation, so "138 0000 0000" is checked as
                    // "13800000000"; an invalid number shows a toast and no request is sent.
                    if (Check.isLegalPhone(ed_login_uname.getText().toString().replace(" ", ""))) {
                        UserLoginCode();
                    } else {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone)).show();
                    }
                } else {
                    // Outside the Chinese flow the code is requested with no phone check.
                    UserLoginCode();
                }
                break;
            case R.id.rl_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void userLogin() {
        if (language.equals("zh")) {
            // With no network the Chinese flow shows no message and does nothing.
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (Check.isLegalPhone(ed_login_uname.getText().toString().replace(" ", ""))) {
                    // The login request is sent from the dialog's OnEnd callback, not at once.
                    Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {
                        @Override
                        public void OnEnd() {
                            UserLoginPhone();
                        }
                    });
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone)).show();
                }
            }
        } else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {
                    @Override
                    public void OnEnd() {
                        // new_user_login checks the network again when the dialog ends and shows a
                        // toast if it is gone.
                        new_user_login();
                    }
                });

            }
        }
    }

    /**
     * 使用手机号登录
     */
    private void UserLoginPhone() {
        // Uses the same APPName and APPOP values as the code request; failures are only logged, so
        // the user gets no message.
        OkHttpClientManager.postAsyn(Constants.USER_LOGIN_PHONE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "手机号登录失败---->" + request);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "手机号登录返回结果---->");
                parseJsonLogPhone(response);
            }
        }, new OkHttpClientManager.Param("PhNum", ed_login_uname.getText().toString()),
                new OkHttpClientManager.Param("APPName", "lefun"),
                new OkHttpClientManager.Param("APPOP", "loginvfcode"),
                new OkHttpClientManager.Param("VFCode", Check.getMD5(ed_login_uname.getText().toString()+ed_ver_code.getText().toString())));
    }


    /**
     * 解析用手机号登录的json
     */
    private void parseJsonLogPhone(String response) {
        JSONObject jsonObject = null;
        String st = null;
        String inf = null;
        String userId = null;
        String key = null;
        try {
            jsonObject = new JSONObject(response);
            st = jsonObject.optString("st");
            inf = jsonObject.optString("inf");
            userId = jsonObject.optString("UserId");
            key = jsonObject.optString("key");
            // UserId and key are stored before st is checked, so an error reply also overwrites
            // them, with empty strings where optString finds no field.
            AppIC.SData().setStringData("U_UsrId", userId);
            AppIC.SData().setStringData("U_key", key);

            // Success needs both st "ok" and inf "login"; the user info is then read and
            // httpCallBack is registered, and its ok() does the navigation.
            if (st.equals("ok")&&inf.equals("login")) {
                UserInfo_Ctr.readUserInfo(0);

                UserInfo_Ctr.Set_Http_callBack(httpCallBack);

            }else if (st.equals("err")) {
                // The server's own inf text is shown as the error message.
                Vw_Toast.makeText(jsonObject.optString("inf")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by UserInfo_Ctr after the user info read; it opens FirstHeightActivity and closes the
     * login screen.
     */
    UserInfo_Ctr.HttpCallBack httpCallBack = new UserInfo_Ctr.HttpCallBack() {
        @Override
        public void ok() {
            startActivity(new Intent(mActivity, FirstHeightActivity.class));
            finish();
        }
    };


    /**
     * 获取手机号登录的验证码
     */
    private void UserLoginCode() {
        OkHttpClientManager.postAsyn(Constants.USER_LOGIN_CODE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "登录验证码获取失败---->" + request);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "登录验证码返回结果---->" + response);
                parseJsonLogCode(response);
            }
        }, new OkHttpClientManager.Param("PhNum", ed_login_uname.getText().toString()),
                new OkHttpClientManager.Param("APPName", "lefun"),
                new OkHttpClientManager.Param("APPOP", "loginvfcode"),
                new OkHttpClientManager.Param("Inf", "null"));

    }

    /**
     * 解析登录验证码json
     */
    private void parseJsonLogCode(String response) {
        JSONObject jsonObject = null;
        String st = null;
        String inf = null;
        String expires = null;
        int time_expires = 0;
        try {
            jsonObject = new JSONObject(response);
            st = jsonObject.optString("st");
            inf = jsonObject.optString("inf");
            expires = jsonObject.optString("expires");
            // An empty or missing expires leaves time_expires at 0.
            if (!TextUtils.isEmpty(expires))
                time_expires = Integer.parseInt(expires);

            // The phone is stored whatever st says.
            AppIC.SData().setStringData("U_Phone", ed_login_uname.getText().toString());

            if (st.equals("ok")&&inf.equals("vfcode")) {
                // expires is used directly as milliseconds with one tick per second; for example
                // 60000 gives labels from "59s" down, and 0 finishes at once and frees the label.
                time = new TimeCount(time_expires, 1000);
                time.start();
            } else if (st.equals("err")) {
                Vw_Toast.makeText(jsonObject.optString("inf")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查网络后使用用户名登录
     */
    private void new_user_login() {
        // Shows the network-error toast when offline, so the password flow always reports a lost
        // connection.
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            UserNameLogin();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();// 网络连接异常
        }
    }

    /**
     * 使用用户名登录
     */
    private void UserNameLogin() {
        OkHttpClientManager.postAsyn(Constants.USER_LOGIN, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "用户名---->" + request);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "用户登录返回结果---->");
                parseJsonLog(response);
            }
        }, new OkHttpClientManager.Param("PhNum", ed_login_uname.getText().toString()),
                new OkHttpClientManager.Param("PWCode", Check.getMD5(ed_login_password.getText().toString())));
    }

    /**
     * 解析用户名登录json
     */
    private void parseJsonLog(String response) {
        JSONObject jsonObject = null;
        String st = null;
        String inf = null;
        String userId = null;
        String key = null;
        try {
            jsonObject = new JSONObject(response);
            st = jsonObject.optString("st");
            inf = jsonObject.optString("inf");
            userId = jsonObject.optString("UserId");
            key = jsonObject.optString("key");
            AppIC.SData().setStringData("U_UsrId", userId);
            AppIC.SData().setStringData("U_key", key);

            // Here st "ok" alone is enough, and an "err" reply shows a fixed local string instead
            // of the server's inf.
            if (st.equals("ok")) {
                startActivity(new Intent(mActivity, FirstHeightActivity.class));
                mActivity.finish();
            } else if (st.equals("err")) {
                Vw_Toast.makeText(getResources().getString(R.string.strId_uname_fail)).show();//登录错误
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录验证
     */
    private boolean log_validate() {
        boolean fedback = true;
        String strName = ed_login_uname.getText().toString();
        String strUser = ed_login_password.getText().toString();
        strName = strName.replace(" ", "");

        fedback = Check.isLegalPhoneToast(this, strName) == true ? false : true;
        if (!fedback) {
            return fedback;
        } else {
            fedback = Check.isValidatePwd(this, strUser, true) == true ? false : true;
            return fedback;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // cb_rember switches password visibility and cb_learn sets the remember flag, and each
        // state is saved at once so user_quick_Id_key can restore it.
        switch (buttonView.getId()) {
            case R.id.cb_rember:
                if (isChecked) {
                    sp.setPwdEnable(true);
                    ed_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    sp.setPwdEnable(false);
                    ed_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.cb_learn:
                if (isChecked) {
                    sp.setPwdRemEnable(true);
                } else {
                    sp.setPwdRemEnable(false);
                }
                break;
        }
    }

    /**
     * Inner class that drives tvCode directly, so it must tick on the UI thread that created it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the re-request text and makes the label tappable again.
            tvCode.setText(getResources().getString(R.string.strid_reacquire_code));
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Kept non-clickable on every tick, so no second code can be requested until onFinish.
            tvCode.setClickable(false);
            // Integer division drops the fraction, for example 59500 ms shows "59s".
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
