/*
 * Starts QQ and WeChat sign-in through the Tencent SDKs for the login screen. loginWithWechat only
 * sends an auth request, so its result reaches the app through another path. loginWithQQ opens the
 * QQ login only when the SDK has no valid session, and reports through the caller's IUiListener.
 */
package com.evdeno.lefun.newVersion.main.mine.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import libs.tjd_module_base.log.core.TJDLog;

public class LoginHelper {

    /**
     * Built eagerly and returned by getInstance; both login methods are static and do not use it.
     */
    private static LoginHelper loginHelper = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return loginHelper;
    }

    public static void loginWithWechat(Context context) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.unregisterApp();
        api.sendReq(req);
    }

    public static void loginWithQQ(Activity context, IUiListener iUiListener) {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.evdeno.lefun.fileprovider");
        boolean isSessionValid = mTencent.isSessionValid();
        TJDLog.log("isSessionValid = " + isSessionValid);
        if (!isSessionValid) {
            HashMap<String, Object> map = new HashMap<>();
            // The landscape flag is added only for sensor-landscape; every other orientation sends
            // just the scope.
            if (context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                map.put(Constants.KEY_RESTORE_LANDSCAPE, true);
            }
            map.put(Constants.KEY_SCOPE, "all");
            mTencent.login(context, iUiListener, map);
        }
    }

}
