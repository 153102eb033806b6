/*
 * Gathers common request parameters: a fixed app key, platform, version and app id, plus country
 * and language codes and a flag for hiding the loading indicator.
 */
package com.evdeno.lefun.netMoudle.requestBean;

import com.evdeno.lefun.newVersion.utils.CountryLanUtils;

public class BaseRequestBean {
    //APPKEY
    private String appKey = "YOUR_APP_KEY";
    //系统平台
    private String appos = "Android";
    //APP版本号
    private String appVer = "2.106";
    //APPID 应用标识
    private String appId = "YOUR_APP_ID";
    //国家码，如cn
    private String countryCode;
    //语言码，如zh
    private String lanCode;

    public boolean isHideLoading() {
        return hideLoading;
    }

    public void setHideLoading(boolean hideLoading) {
        this.hideLoading = hideLoading;
    }

    private boolean hideLoading = false;//是否隐藏loading

    /**
     * Fills countryCode and lanCode from CountryLanUtils in lower case; a bean built with new
     * leaves both null. The lower-casing needs CountryLanUtils to return non-null values.
     */
    public static BaseRequestBean create(){
        BaseRequestBean bean = new BaseRequestBean();
        bean.countryCode = CountryLanUtils.getCountry().toLowerCase();
        bean.lanCode = CountryLanUtils.getLan().toLowerCase();
        return bean;
    }
}
