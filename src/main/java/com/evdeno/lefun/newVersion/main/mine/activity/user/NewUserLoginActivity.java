/*
 * Runs the login screen, where the user enters a phone number (Chinese locale) or an email
 * address, requests a code, accepts the terms and logs in with that code. On success the token and
 * account are stored, LOGIN_SUCCESS is broadcast and the activity finishes with RESULT_OK. QQ and
 * WeChat sign-in give an openid; if the server returns no token for it, isBindThirdAccount puts
 * the screen into bind mode, and the next login press binds that openid to the entered account and
 * code. Network callbacks switch to the UI thread before touching views.
 */
package com.evdeno.lefun.newVersion.main.mine.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.user.LoginUserData;
import com.evdeno.lefun.netMoudle.wechat.WeChatAuthResult;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.NewPrivacyActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.user.bean.qq.QQSDKLoginResult;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.newVersion.utils.RichTextUtils;
import com.evdeno.lefun.newVersion.view.dialog.CodeHelpDialog;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.TJDAnimUtils;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.CounterUtils;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;
import libs.tjd_module_net.utils.NetworkUtils;

/**
 * 登录界面
 */
public class NewUserLoginActivity extends NewTitleActivity {


    /**
     * Holds a phone number or an email depending on locale; getCode reads it untrimmed,
     * isVerifyLoginOrBind trimmed.
     */
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_clear_code)
    ImageView iv_clear_code;
    @BindView(R.id.btn_code)
    TextView btn_code;
    @BindView(R.id.tv_login_rule)
    TextView tv_login_rule;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    /**
     * State of the agreement checkbox, flipped by iv_select; getCode and isVerifyLoginOrBind both
     * refuse to continue while it is false.
     */
    private boolean isSelect = false;
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * Trimmed copy of et_code taken by isVerifyLoginOrBind, then sent by login or bind.
     */
    private String code;
    /**
     * Set only when a code request succeeds and not cleared anywhere here; in the Chinese locale
     * login is refused until it is true.
     */
    private boolean hadReqCode = false;
    /**
     * Trimmed account text stored by isVerifyLoginOrBind; in the non-Chinese locale it holds an
     * email despite the name.
     */
    private String phoneNumber;
    @BindView(R.id.tv_login_tip)
    TextView tv_login_tip;
    @BindView(R.id.rl_third_login)
    View rl_third_login;
    /**
     * False means direct login. Set true only when a third-party login gets no token; it then
     * sends the login button to bind() and makes getCode call validateWx first.
     */
    private boolean isBindThirdAccount = false;
    /**
     * Openid from the latest QQ or WeChat callback, sent by bind().
     */
    private String thirdOpenId = null;
    private String emailFlag = "(.+)(\\w+)(@{1})(.+)(\\.)(\\w+)$";//邮箱验证

    /**
     * Shared by both bind requests. Success goes through getUserInfoAndJump; on error only code
     * 500 shows the server message and dismisses the loading, other codes reach only super and the
     * log.
     */
    private TJDResponseListener<TJDRespData<LoginUserData>> loginResponseListener = new TJDResponseListener<TJDRespData<LoginUserData>>() {
        @Override
        public void onSuccess(TJDRespData<LoginUserData> data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    getUserInfoAndJump(data.getData());
                }
            });
        }

        @Override
        public void onError(int errCode, String msg, String url) {
            super.onError(errCode, msg, url);
            TJDLog.log("code = " + errCode + " , msg = " + msg);
            if (errCode == 500) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }
                });
            }
        }
    };

    /**
     * Builds the terms line with two clickable spans, wires the clear icons to the two inputs,
     * picks hint and input type by locale, then applies the current mode.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View titleLine = this.findViewById(R.id.titleLine);
        titleLine.setVisibility(View.INVISIBLE);

        // The click callbacks compare the clicked text against these exact bracketed strings, so
        // the spans and the checks must be built from the same values.
        String privacyText = "《" + getResources().getString(R.string.PrivacyPolicy) + "》";
        String uesrAgreementText = "《" + getResources().getString(R.string.UserAgreement) + "》";
        SpannableStringBuilder loginText = RichTextUtils.create()
                .setText(getResources().getString(R.string.privacy_prefix))
                .setTextColor(getResources().getColor(R.color.black_3))
                .setText(privacyText)
                .setTextColor(getResources().getColor(R.color.blue))
                .setRelativeSize(1.2f)
                .setClick(tv_login_rule, new RichTextUtils.OnClickListener() {
                    @Override
                    public void onClick(String strText) {
                        // Only the privacy span matches here; the "User" extra tells
                        // NewPrivacyActivity which document to open.
                        if (privacyText.equals(strText)) {
                            Intent intent = new Intent();
                            intent.putExtra("User", "Priva");
                            intent.setClass(NewUserLoginActivity.this, NewPrivacyActivity.class);
                            startActivity(intent);
                        }
                    }
                })
                .setText(getResources().getString(R.string.strId_and))
                .setTextColor(getResources().getColor(R.color.black_3))
                .setText(uesrAgreementText)
                .setTextColor(getResources().getColor(R.color.blue))
                .setRelativeSize(1.2f)
                .setClick(tv_login_rule, new RichTextUtils.OnClickListener() {
                    @Override
                    public void onClick(String strText) {
                        TJDLog.log("0-------" + strText);
                        if (uesrAgreementText.equals(strText)) {
                            Intent intent = new Intent();
                            intent.putExtra("User", "Agree");
                            intent.setClass(NewUserLoginActivity.this, NewPrivacyActivity.class);
                            startActivity(intent);
                        }
                    }
                }).build();
        tv_login_rule.setText(loginText);

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text decides, so whitespace alone keeps the clear icon hidden.
                if (TextUtils.isEmpty(et_account.getText().toString().trim())) {
                    iv_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    iv_clear_code.setVisibility(View.INVISIBLE);
                } else {
                    iv_clear_code.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Chinese locale takes a numeric phone number; any other locale takes an email address.
        if (CountryLanUtils.isCN_ZH()) {
            et_account.setHint(R.string.hit_phone);
            et_account.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            et_account.setHint(R.string.hit_email);
            et_account.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        }
        // Runs before the lines below, which then set the third-party row to GONE in either
        // locale, replacing the VISIBLE that login mode sets.
        updateUIShow();

        if (CountryLanUtils.isCN_ZH()) {
            rl_third_login.setVisibility(View.GONE);
        } else {
            rl_third_login.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for every bound button.
     */
    @OnClick({R.id.btn_code, R.id.btn_login, R.id.iv_clear, R.id.iv_clear_code, R.id.tv_not_code_help, R.id.iv_login_qq, R.id.iv_select, R.id.iv_login_wechat})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_code: {//验证码获取
                getCode();
                break;
            }
            case R.id.btn_login: {//登录和绑定
                // On failure the check has already shown a toast, so nothing more is done here.
                if (!isVerifyLoginOrBind()) return;
                if (isBindThirdAccount) {//绑定第三方账号
                    bind();
                } else {//使用手机号和邮箱进行登录
                    login();
                }
                break;
            }
            case R.id.iv_clear: {
                et_account.setText("");
                break;
            }
            case R.id.iv_clear_code: {
                et_code.setText("");
                break;
            }
            case R.id.tv_not_code_help: {//验证码帮助
                codeHelp();
                break;
            }
            case R.id.iv_login_qq: {
                // The type is recorded before the SDK starts so bind() later picks the matching
                // endpoint once the callback switches to bind mode.
                thirdLoginType = TYPE_QQ;
                LoginHelper.loginWithQQ(this, iUiListener);
                break;
            }
            case R.id.iv_login_wechat: {
                thirdLoginType = TYPE_WECHAT;
                LoginHelper.loginWithWechat(this);
                break;
            }
            case R.id.iv_select: {
                isSelect = !isSelect;
                if (isSelect) {
                    iv_select.setImageResource(R.mipmap.ico_login_select);
                } else {
                    iv_select.setImageResource(R.mipmap.ico_login_unselect);
                }
                break;
            }
        }
    }

    /**
     * Checks run in order: empty, format, agreement, network; each failure toasts and returns
     * before any request. A successful request sets hadReqCode and starts a 60 countdown on
     * btn_code.
     */
    private void getCode() {
        String phone = et_account.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.pls_input_phone, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(et_account);
            return;
        }

        if (CountryLanUtils.isCN_ZH()) {//中文类型
            // Only the length is checked: an 11-character entry passes, while 10 or 12 characters
            // fail; spaces count because the text is not trimmed here.
            if (phone.length() != 11) {
                Toast.makeText(this, R.string.pls_input_right_phone, Toast.LENGTH_SHORT).show();
                TJDAnimUtils.playShake(et_account);
                return;
            }
        } else {//英文类型
            if (!phone.matches(emailFlag)) {
                Toast.makeText(this, R.string.pls_input_right_email, Toast.LENGTH_SHORT).show();
                TJDAnimUtils.playShake(et_account);
                return;
            }
        }

        if (!isSelect) {
            Toast.makeText(this, R.string.pls_agreement_privacy_useptotocol, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(tv_login_rule);
            return;
        }

        if (!NetworkUtils.isAvailable(Applct.getInstance())) {
            Toast.makeText(getActivity(), R.string.strId_net_work, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Shared by the phone and email requests. It has no onError, so a failed request
            // leaves hadReqCode false and starts no countdown.
            TJDResponseListener responseListener = new TJDResponseListener<TJDRespData>() {
                @Override
                public void onSuccess(TJDRespData data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hadReqCode = true;
                            String codeTip = NewUserLoginActivity.this.getResources().getString(R.string.get_auth_code);
                            // A new CounterUtils is made for each successful request with 60,
                            // btn_code and the get-code text.
                            new CounterUtils(60, btn_code, codeTip).startCounter();
                        }
                    });
                }
            };

            if (CountryLanUtils.isCN_ZH()) {//中文类型
                // In bind mode the number is first checked with validateWx and the code is
                // requested only if that succeeds; the loading shown here is dismissed on both
                // outcomes.
                if (isBindThirdAccount) {
                    showLoading();
                    NetManager.getNetManager().validateWx(phone, new TJDResponseListener<TJDRespData>() {
                        @Override
                        public void onSuccess(TJDRespData data) {
                            // Called from the validateWx callback; responseListener moves its own
                            // UI work to the main thread.
                            NetManager.getNetManager().getPhoneCode(phone, responseListener);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });
                        }

                        @Override
                        public void onError(int errCode, String msg, String url) {
                            super.onError(errCode, msg, url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {
                    NetManager.getNetManager().getPhoneCode(phone, responseListener);
                }
            } else {//英文类型
                // The non-Chinese account field holds an email, so the code goes by email.
                NetManager.getNetManager().getEmailCode(phone, responseListener);
            }
        }
    }

    /**
     * Returns true only when the terms are accepted, the account is non-empty, (Chinese locale) a
     * code was requested, the code is non-empty and the network is up. It also stores phoneNumber
     * and code for login and bind, and does not recheck the phone or email format.
     */
    private boolean isVerifyLoginOrBind() {
        if (!isSelect) {
            Toast.makeText(this, R.string.pls_agreement_privacy_useptotocol, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(tv_login_rule);
            return false;
        }
        phoneNumber = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.pls_input_phone, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(et_account);
            return false;
        }
        // The non-Chinese locale skips this, so an email login can be tried without requesting a
        // code first.
        if (CountryLanUtils.isCN_ZH()) {
            if (!hadReqCode) {
                Toast.makeText(this, R.string.pls_get_code, Toast.LENGTH_SHORT).show();
                TJDAnimUtils.playShake(btn_code);
                return false;
            }
        }
        code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.pls_input_code, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(et_code);
            return false;
        }

        if (!NetworkUtils.isAvailable(Applct.getInstance())) {
            Toast.makeText(getActivity(), R.string.strId_net_work, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_login;
    }

    /**
     * Shows the loading, then posts account and code to the phone or email endpoint by locale. On
     * success it repeats getUserInfoAndJump's steps inline; on error 500 it shows the code-error
     * text rather than the server message.
     */
    private void login() {
        showLoading();
        TJDResponseListener loginListener = new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(final TJDRespData<LoginUserData> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUserData pckUserEntity = data.getData();
                        // A null payload or empty token skips storage, but LOGIN_SUCCESS is still
                        // broadcast and the activity still finishes.
                        if (pckUserEntity != null) {
                            if (!TextUtils.isEmpty(pckUserEntity.getToken())) {
                                sharedPreferenceUtil.setToken(pckUserEntity.getToken());
                                sharedPreferenceUtil.setAccount(pckUserEntity.getUserInfo().getCuserAccount());
                                sharedPreferenceUtil.setPhone(pckUserEntity.getUserInfo().getCphoneNumber());
                            }
                        }
                        ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
                        dismissLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int errCode, String msg, String url) {
                super.onError(errCode, msg, url);
                TJDLog.log("code = " + errCode + " , msg = " + msg);
                if (errCode == 500) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.code_error, Toast.LENGTH_SHORT).show();
                            dismissLoading();
                        }
                    });
                }
            }
        };

        if (CountryLanUtils.isCN_ZH()) {
            NetManager.getNetManager().loginByPhoneCode(phoneNumber, code, loginListener);
        } else {
            NetManager.getNetManager().loginByEmailCode(phoneNumber, code, loginListener);
        }
    }

    /**
     * thirdLoginType was set when the QQ or WeChat button was pressed, which comes before any
     * callback can turn on bind mode.
     */
    private void bind() {
        showLoading();
        if (thirdLoginType == TYPE_QQ) {
            NetManager.getNetManager().accountBindQQ(phoneNumber, thirdOpenId, code, loginResponseListener);
        } else if (thirdLoginType == TYPE_WECHAT) {
            NetManager.getNetManager().accountBindWeChat(phoneNumber, thirdOpenId, code, loginResponseListener);
        }
    }

    private void codeHelp() {
        new CodeHelpDialog(this).show();
    }

    /**
     * Tags stored in thirdLoginType; bind() compares against them.
     */
    private static final int TYPE_QQ = 0x1;
    private static final int TYPE_WECHAT = 0x2;
    private int thirdLoginType;


    /**
     * Passes QQ SDK results to Tencent so it can call iUiListener; other request codes only reach
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TJDLog.log("-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ SDK request codes
        if (requestCode == 10102 ||
                requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 更新UI：是第三方登录还是直接登录
     */
    private void updateUIShow() {
        // Bind mode changes the tip and button text and hides the third-party row with INVISIBLE,
        // which keeps its space in the layout.
        if (isBindThirdAccount) {
            tv_login_tip.setText(R.string.account_bind);
            rl_third_login.setVisibility(View.INVISIBLE);
            btn_login.setText(R.string.now_bind);
        } else {
            tv_login_tip.setText(R.string.wel_login);
            rl_third_login.setVisibility(View.VISIBLE);
            btn_login.setText(R.string.strId_user_login);
        }
    }

    /**
     * QQ SDK callback. onComplete turns the result object into JSON with Gson and parses it with
     * fastjson into QQSDKLoginResult; a parse failure only prints the stack trace, so the login
     * stops there. The other callbacks only log.
     */
    public IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            String jsonStr = new Gson().toJson(o);
            TJDLog.log("onComplete = " + jsonStr);
            try {
                QQSDKLoginResult qqsdkLoginResult = JSON.parseObject(jsonStr, QQSDKLoginResult.class);
                qqLogin(qqsdkLoginResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onError(UiError uiError) {
            TJDLog.log("onError = " + new Gson().toJson(uiError));
        }

        @Override
        public void onCancel() {
            TJDLog.log("onCancel = " + "");
        }

        @Override
        public void onWarning(int i) {
            TJDLog.log("onWarning = " + new Gson().toJson(i));
        }
    };

    /**
     * QQ登录后的操作
     */
    private void qqLogin(final QQSDKLoginResult qqsdkLoginResult) {
        // Stored before the server call so bind() can use it if the server reports no linked
        // account.
        String openid = qqsdkLoginResult.getNameValuePairs().getOpenid();
        this.thirdOpenId = openid;
        // No onError here, so a failed lookup leaves the screen as it was.
        NetManager.getNetManager().loginByQQ(openid, new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(final TJDRespData<LoginUserData> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, null payload or empty token means the openid has no
                        // account; the user then enters account and code and presses login, which
                        // goes to bind().
                        if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getToken())) {
                            // 账号未绑定，切换到绑定模式
                            isBindThirdAccount = true;
                            updateUIShow();
                            return;
                        }

                        getUserInfoAndJump(data.getData());
                    }
                });
            }
        });
    }


    /**
     * 微信登录后的操作
     */
    private void wechatLogin(final WeChatAuthResult wechatAuthResult) {
        // Same steps as qqLogin, with the openid read straight from WeChatAuthResult.
        String openid = wechatAuthResult.getOpenid();
        this.thirdOpenId = openid;
        NetManager.getNetManager().loginByWeChat(openid, new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(final TJDRespData<LoginUserData> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getToken())) {
                            // 账号未绑定，切换到绑定模式
                            isBindThirdAccount = true;
                            updateUIShow();
                        } else {
                            getUserInfoAndJump(data.getData());
                        }
                    }
                });
            }
        });
    }

    /**
     * 登录成功后的数据获取及封装，然后跳转
     */
    private void getUserInfoAndJump(LoginUserData pckUserEntity) {
        // Runs on the UI thread. The token, account and phone are stored only when a token is
        // present, but the broadcast, loading dismissal, RESULT_OK and finish happen for any
        // input, including null.
        if (pckUserEntity != null) {
            if (!TextUtils.isEmpty(pckUserEntity.getToken())) {
                sharedPreferenceUtil.setToken(pckUserEntity.getToken());
                sharedPreferenceUtil.setAccount(pckUserEntity.getUserInfo().getCuserAccount());
                sharedPreferenceUtil.setPhone(pckUserEntity.getUserInfo().getCphoneNumber());
            }
        }
        ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
        dismissLoading();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles app-wide events; WECHAT_LOGIN carries the WeChat auth result, which is cast and
     * passed to wechatLogin on the UI thread.
     */
    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        if (objType == ObjType.WECHAT_LOGIN) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WeChatAuthResult weChatAuthResult = (WeChatAuthResult) obj;
                    wechatLogin(weChatAuthResult);
                }
            });
        }
    }
}
