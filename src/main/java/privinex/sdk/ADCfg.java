/*
 * Holds fixed values for ad code: an environment check and string IDs for the app and for ad
 * units.
 */
package privinex.sdk;

public class ADCfg {

    /**
     * Always returns true, whatever the runtime environment.
     */
    public static final boolean isCNEnv() {
        return true;
    }

    static final String APPID_ADGO = "YOUR_ADGO_APP_ID";

    public static final String TFitAppId = "YOUR_TFIT_APP_ID";

    public static final String TFitAppKey = "YOUR_TFIT_APP_KEY";

    public static final String adDialList = "YOUR_AD_DIAL_LIST_ID";
    public static final String adSplash = "YOUR_AD_SPLASH_ID";
    public static final String adMine = "YOUR_AD_MINE_ID";

    /**
     * Package-private, so these are visible only inside privinex.sdk.
     */
    static final String TAG = "ADGO";
    static final String UNIT_ID_TypeSplash = "YOUR_ADGO_SPLASH_UNIT_ID";
    static final String UNIT_ID_TypeFLow = "YOUR_ADGO_FLOW_UNIT_ID";
    static final String UNIT_ID_TypeBanner = "YOUR_ADGO_BANNER_UNIT_ID";
}
