/*
 * Runs one-tap login through the UMVerify SDK and, once it yields a token, exchanges that token
 * with the backend for a user session. initView must create the SDK helper first, because
 * CustomViewConfig is built from mAuthHelper and then draws the auth page and asks for a token
 * with a 5000 timeout. Results arrive at tokenResultListener: code 600000 leads to oneKeyLogin,
 * which posts the token with verifyId and, on success, stores the user's token, account and phone,
 * broadcasts LOGIN_SUCCESS and closes. Token or backend failures open NewUserLoginActivity, except
 * code 700000, which only closes.
 */
package com.evdeno.lefun.uverify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.jieli.component.utils.ToastUtil
import com.evdeno.lefun.R
import com.evdeno.lefun.netMoudle.NetCfg
import com.evdeno.lefun.netMoudle.NetManager
import com.evdeno.lefun.netMoudle.entity.user.LoginUserData
import com.evdeno.lefun.newVersion.base.NewBaseActivity
import com.evdeno.lefun.newVersion.main.mine.activity.NewPrivacyActivity
import com.evdeno.lefun.newVersion.main.mine.activity.user.NewUserLoginActivity
import com.evdeno.lefun.observers.ObjObserver
import com.evdeno.lefun.observers.ObjType
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet

import libs.tjd_module_net.core.ycimpl.data.TJDRespData
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener

class OneKeyLoginActivity: NewBaseActivity() {
    private val TAG="OneKeyLoginActivity"
    //友盟auth的实例对象
    var mAuthHelper: UMVerifyHelper?=null
    var verifyId: String?=null;
    //刷新UI的配置对象
    private var mUIConfig: CustomViewConfig? = null

    /**
     * Closes the SDK auth page and releases the UI config before the base teardown, so the SDK
     * page is dismissed together with this activity.
     */
    override fun onDestroy() {
        LogUtils.i(TAG,"onDestroy" )
        if (mUIConfig!=null && mUIConfig!!.mAuthHelper!=null){
            mUIConfig!!.mAuthHelper?.quitLoginPage()
        }
        if (mUIConfig!=null){
            mUIConfig!!.release()
        }
        super.onDestroy()
    }

    override fun loadLayoutId(): Int {
        return R.layout.activity_one_key
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must come before the CustomViewConfig below, which is handed mAuthHelper and would
        // otherwise get null.
        loginWithOneKey(context)
        mUIConfig=CustomViewConfig(this@OneKeyLoginActivity,mAuthHelper);
        mUIConfig?.setPrivacyListener(uiListener)
        refreshViewQueryToken();
    }
    /**
     * 配置授权页后获取一键登录token
     *
     */
    private fun refreshViewQueryToken() {
        mUIConfig?.configAuthPage()
        // Requested only after configAuthPage has applied the page settings; success and failure
        // both arrive at tokenResultListener.
        mUIConfig?.mAuthHelper?.getLoginToken(this@OneKeyLoginActivity,5000);
    }
    /**
     * 初始化友盟sdk
     *
     */
    private fun loginWithOneKey(context: Context) {
        mAuthHelper = UMVerifyHelper.getInstance(context, tokenResultListener)

        mAuthHelper?.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_SECRET")
        // Read later by the token listener and sent to the backend along with the token.
        verifyId= mAuthHelper?.getVerifyId(context)
    }
    private val tokenResultListener: UMTokenResultListener = object : UMTokenResultListener {
        override fun onTokenSuccess(s: String) {
            LogUtils.i("tokenResultListener", "onTokenSuccess")
            try {
                // The SDK reports several stages through this callback, told apart by code; only
                // 600000 leads to a login, and the others are just logged. A parse error is
                // printed and ignored, leaving the page as it is.
                val json = UMTokenRet.fromJson(s)
                if ("600001" == json.code) {
                    //唤起授权页成功
                    LogUtils.i("tokenResultListener","唤起授权页成功："+s)
                }
                if ("600024" == json.code) {
                    //终端支持认证
                    LogUtils.i("tokenResultListener","终端支持认证："+s)
                }
                if ("600000" == json.code) {
                    LogUtils.i("tokenResultListener","获取token成功")
                    oneKeyLogin(json,verifyId!!,true)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onTokenFailed(s: String) {
            LogUtils.e("onTokenFailed", "获取token失败：$s")
            try {
                // Code 700000 only closes this screen; any other code opens the regular login
                // screen before closing. If parsing fails, the activity stays open.
                val json = UMTokenRet.fromJson(s)

                if ("700000" == json?.code) {
                    finish()
                } else {
                    startActivity(Intent(this@OneKeyLoginActivity,NewUserLoginActivity::class.java))
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private var isCheck = false

    private val uiListener: CustomViewConfig.UiListener= object : CustomViewConfig.UiListener{
        override fun onBtnClick() {
            if (!isCheck){
            }else{
            }
        }

        override fun onPrivacyCheck(check: Boolean) {
            isCheck=check
        }
        // Opens the privacy page for the tapped link, passing its url under the extra key User.
        override fun onPrivacyClick(url: String) {
            val intent = Intent()
            intent.putExtra("User", url)
            intent.setClass(this@OneKeyLoginActivity, NewPrivacyActivity::class.java)
            startActivity(intent)
        }
    }
    private var isLoad = false

    /**
     * 用一键登录token向后台登录，成功后保存用户数据
     */
    override fun oneKeyLogin(
        loginResult: UMTokenRet,
        verifyId: String,
        cancelNeedFinish: Boolean
    ) {
        // Request body for the backend: the SDK token, verifyId and app key, with the current time
        // in milliseconds as the timestamp.
        val params = HashMap<String, Any>()
        params["md5"] = "YOUR_APP_MD5"
        val opToken: String = loginResult.token
        params["opToken"] = opToken
        params["timestamp"] = System.currentTimeMillis()
        params["umAppKey"] = NetCfg.getAppUmAppKey()
        params["verifyId"] = verifyId
        params["appType"] = "Tfit"
        NetManager.getNetManager().oneKeyLogin(
            params,
            object : TJDResponseListener<TJDRespData<LoginUserData>?>() {
                override fun onError(errorCode: Int, msg: String, method: String) {
                    super.onError(errorCode, msg, method)
                    // Listener callbacks may run off the main thread, so the toast, activity start
                    // and finish are posted to it.
                    runOnUiThread {
                        ToastUtil.showToast("一键登录失败",0);
                        dismissLoading()
                        startActivity(NewUserLoginActivity::class.java)
                        finish()
                    }
                }

                override fun onSuccess(result: TJDRespData<LoginUserData>?) {
                    runOnUiThread {
                        val infoData = result!!.data
                        // Credentials are stored only when the response carries data with a
                        // non-empty token; the toast, notification and close below run either way.
                        if (infoData != null) {
                            if (!TextUtils.isEmpty(infoData.token)){
                                //保存登录数据
                                sharedPreferenceUtil.token=infoData.token
                                sharedPreferenceUtil.account=infoData.userInfo.cuserAccount
                                sharedPreferenceUtil.phone=infoData.userInfo.cphoneNumber

                            }
                        }
                        ToastUtil.showToast("一键登录成功",0);
                        // Lets observers registered with ObjObserver react to the login before
                        // this screen finishes.
                        ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
                        // The SDK auth page is closed and its loading indicator hidden before this
                        // activity finishes.
                        if (mUIConfig?.mAuthHelper!=null){
                            mUIConfig!!.mAuthHelper?.quitLoginPage()
                        }
                        if (mUIConfig?.mAuthHelper!=null){
                            mUIConfig!!.mAuthHelper!!.hideLoginLoading()
                        }
                        dismissLoading()
                        finish();
                    }
                }
            },
        )
    }
}
