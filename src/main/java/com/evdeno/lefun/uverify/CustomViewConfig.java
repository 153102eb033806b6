/*
 * Configures the UMVerify one-key login auth page for a OneKeyLoginActivity and turns the SDK's UI
 * click events into UiListener calls. configAuthPage first removes any XML and view configs
 * registered earlier, then sets the click listener and, on API 23 and above, the page's UI config.
 * release clears both listeners and removes those configs again. setPrivacyListener has to be
 * called before the SDK delivers a handled click code, because the handler calls privacyListener
 * directly.
 */
package com.evdeno.lefun.uverify;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.LogUtils;
import com.evdeno.lefun.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the activity and SDK helper that configAuthPage and release act on.
 */
public class CustomViewConfig {
    public OneKeyLoginActivity mActivity;
    public UMVerifyHelper mAuthHelper;

    private final String TAG = "CustomViewConfig";
    /**
     * Receives the mapped click events; it is set only through setPrivacyListener.
     */
    private UiListener privacyListener;
    private String btnText;

    public CustomViewConfig(OneKeyLoginActivity mActivity, UMVerifyHelper mAuthHelper) {
        this.mActivity = mActivity;
        this.mAuthHelper = mAuthHelper;
    }


    public void setPrivacyListener(UiListener privacyListener) {
        this.privacyListener = privacyListener;
    }


    public void configAuthPage() {
        //移除上次的配置
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int screenOrientation;

        // On API 26, BEHIND follows the activity underneath instead of requesting a fixed
        // orientation, which Android 8.0 rejects for translucent activities.
        if (Build.VERSION.SDK_INT == 26) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        mAuthHelper.setUIClickListener((code, context, jsonString) -> {
            LogUtils.i(TAG, "code:" + code + " jsonString:" + jsonString);
            JSONObject object = null;
            try {
                // The JSON is parsed before the code is checked, so malformed JSON with any code
                // ends in the catch below and no listener call.
                object = new JSONObject(jsonString);
                int type = -1;
                // SDK codes are mapped to a local type: 700003 (checkbox toggled) gives 0, 700002
                // (login button) gives 1, and 700004 (protocol link) gives 2. Any other code keeps
                // -1 and falls to default.
                switch (code) {
                    case "700003":
                        type = 0;
                        break;
                    case "700002":
                        type = 1;
                        break;
                    case "700004":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 0:
                        // getBoolean throws JSONException if "isChecked" is missing, and then
                        // onPrivacyCheck is not called.
                        boolean isChecked = object.getBoolean("isChecked");
                        LogUtils.i(TAG, "checkbox状态变为:" + isChecked);
                        privacyListener.onPrivacyCheck(isChecked);
                        break;
                    case 1:
                        LogUtils.i(TAG, "点击登录按钮事件");
                        privacyListener.onBtnClick();
                        break;
                    case 2:
                        LogUtils.i(TAG, "点击协议富文本文字事件");
                        // The link text's url field is passed on as-is to onPrivacyClick.
                        String url = object.getString("url");
                        privacyListener.onPrivacyClick(url);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        Drawable logoDrawable = AppCompatResources.getDrawable(mActivity, R.mipmap.ic_launcher);
        // Context.getColor(int) needs API 23, and below that level no UI config is applied here.
        if (Build.VERSION.SDK_INT >= 23) {
            mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                    .setLightColor(true)
                    .setNavHidden(false)
                    .setNavText("")
                    .setNavColor(mActivity.getColor(R.color.white))
                    .setNavReturnImgDrawable(AppCompatResources.getDrawable(mActivity, R.mipmap.ico_back_black))
                    .setLogoImgDrawable(logoDrawable)
                    .setLogoHeight(120)
                    .setLogoWidth(120)
                    .setLogoOffsetY(getOffsetY(30))
                    .setNumFieldOffsetY(getOffsetY(200))
                    .setSloganText(mActivity.getString(R.string.login_one_key_hint))
                    .setSloganTextColor(mActivity.getColor(R.color.color_040415))
                    .setSloganTextSize(12)
                    .setSloganOffsetY(250)
                    .setLogBtnText(mActivity.getString(R.string.only_phone_number_login))
                    .setLogBtnBackgroundDrawable(AppCompatResources.getDrawable(mActivity, R.drawable.new_bg_radius_balck_300))
                    .setLogBtnOffsetY(getOffsetY(320))
                    .setLogBtnHeight(44)
                    .setAuthPageActIn("in_activity", "out_activity")
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setSwitchAccHidden(true)
                    .setScreenOrientation(screenOrientation)
                    .setProtocolAction("11")
                    .create());
        }
    }

    /**
     * Returns its argument unchanged, so getOffsetY(200) passes 200 to the builder.
     */
    private int getOffsetY(int offsetY) {
        return offsetY;
    }

    /**
     * Nulls the auth and click listeners and removes the registered view and XML configs, the same
     * removals configAuthPage performs first.
     */
    public void release() {
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }

    /**
     * Only onPrivacyCheck has a default body; implementers must provide onPrivacyClick and
     * onBtnClick.
     */
    public interface UiListener {
        default void onPrivacyCheck(boolean checked) {
            //不需要实现
        }

        ;

        void onPrivacyClick(String url);

        void onBtnClick();
    }

}
