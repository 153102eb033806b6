/*
 * Lets the user enter a new phone number, ask the server for a verification code for it, and
 * accept the number once the typed code matches. Tapping the code link checks the number against
 * the current one from "U_Phone" and against Check.isLegalPhone. UserInfoCode then posts the
 * request, and parseJsonusrinf stores the returned code under "U_vfcode". Both the text watcher on
 * the code field and the confirm button compare the typed code with that stored value, and on a
 * match the number is written under "Phone". The watcher also opens RegMineInfoActivity, while the
 * confirm button only closes this screen.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.Check;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegSverActivity extends Activity implements View.OnClickListener {
    public final static String TAG = "SMSverActivity";

    private TextView tvCode;
    private ImageButton iBtn_left;
    private TimeCount time;
    private EditText ed_phone;
    private EditText ed_ver_code;//验证码
    private Activity mActivity;
    private RelativeLayout rl_regsms, rl_ensure;

    /**
     * Read once in init_View; the code link compares the field against it and refuses to request a
     * code for the number already on record.
     */
    private String phoneStr = null;//手机号

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.smsver_main);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.cl_blue);
        init_View();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void init_View() {
        mActivity = this;
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        iBtn_left.setOnClickListener(this);

        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_ver_code = (EditText) findViewById(R.id.ed_ver_code);

        rl_regsms = (RelativeLayout) findViewById(R.id.rl_regsms);
        rl_ensure = (RelativeLayout) findViewById(R.id.rl_ensure);

        tvCode = (TextView) findViewById(R.id.tt_ver_code);
        tvCode.setOnClickListener(this);
        rl_regsms.setOnClickListener(this);
        rl_ensure.setOnClickListener(this);
        // Attached before any code is requested, so until a response stores "U_vfcode",
        // afterTextChanged compares against whatever the store already holds under that key.
        ed_ver_code.addTextChangedListener(new EditChangedListener());

        phoneStr = AppIC.SData().getStringData("U_Phone");

    }

    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TAG", "onTextChanged--------------->");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
            // Runs after every edit, so the check succeeds as soon as the last character of a
            // matching code is typed, with no press of confirm. The comparison is exact, so any
            // extra character prevents a match.
            String code = ed_ver_code.getText().toString();
            if (AppIC.SData().getStringData("U_vfcode").equals(code)) {
                // 写入手机号
                AppIC.SData().setStringData("Phone", ed_phone.getText().toString());
                // Opens the next screen and then finishes this one, whereas the confirm button
                // path below only finishes.
                startActivity(new Intent(RegSverActivity.this, RegMineInfoActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.tt_ver_code://获取验证码

                // Entering the number already stored shows a toast and sends no request.
                if (phoneStr.equals(ed_phone.getText().toString())) {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_verification_phone)).show();
                } else {
                    // Spaces are removed only for the legality check; the request below sends the
                    // field text as typed.
                    if (Check.isLegalPhone(ed_phone.getText().toString().replace(" ", ""))) {
                        UserInfoCode();
                    } else {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone)).show();
                    }
                }

                break;
            case R.id.rl_ensure:
                // The same comparison as the text watcher, reached by the confirm button. A
                // mismatch shows a toast and keeps the screen open.
                if (AppIC.SData().getStringData("U_vfcode").equals(ed_ver_code.getText().toString())) {
                    AppIC.SData().setStringData("Phone", ed_phone.getText().toString());
                    finish();
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_vfcode)).show();
                }
                break;
        }
    }

    private void UserInfoCode() {
        // The reply arrives asynchronously through the callback, so the stored code changes only
        // after a response, not when this method returns.
        OkHttpClientManager.postAsyn(Constants.USER_SMSVER,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Failure is only logged: the user sees no message and "U_vfcode" keeps
                        // its previous value.
                        Log.e(TAG,"验证手机号失败---->"+request);
                    }

                    @Override
                    public void onResponse(String response) {
                        // 返回结果含验证码，不写入日志
                        Log.i(TAG,"验证手机号返回结果---->");
                        parseJsonusrinf(response);
                    }
                }, new OkHttpClientManager.Param("UserID", AppIC.SData().getStringData("U_UsrId")),
                new OkHttpClientManager.Param("key", AppIC.SData().getStringData("U_key")),
                new OkHttpClientManager.Param("OP", "VfUserPhNum"),
                new OkHttpClientManager.Param("PhNum_new", ed_phone.getText().toString()));
    }

    /*
     * 得到信息详情
     */
    private void parseJsonusrinf(String response) {
        try {
            JSONObject jobject = new JSONObject(response);
            String st = jobject.optString("st");
            String inf = jobject.optString("inf");
            // optString returns an empty string instead of throwing when "vfcode" is absent, and
            // that result still overwrites the stored code.
            String vfcode = jobject.optString("vfcode");

            AppIC.SData().setStringData("U_vfcode", vfcode);
        } catch (JSONException e) {
            // Reached only when the response is not valid JSON; the stored code is then left
            // unchanged.
            e.printStackTrace();
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total duration and countDownInterval the spacing between onTick
         * calls, both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvCode.setText(getResources().getString(R.string.strid_reacquire_code));
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvCode.setClickable(false);
            // Integer division shows whole seconds; for example, 59 999 ms remaining displays
            // "59s". The link stays unclickable on every tick until onFinish makes it clickable
            // again.
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
