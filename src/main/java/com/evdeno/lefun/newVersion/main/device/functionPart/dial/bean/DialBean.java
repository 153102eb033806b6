/*
 * Holds one dial entry in one of two forms. A server entry carries a name, resolution, preview and
 * resource URLs, and counts and sizes, all kept as strings. A local entry carries only an image
 * file path or an image resource id. The two createLocalDianBean factories build the local form,
 * and the adapter picks which image field to load from its display mode.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean;

public class DialBean {

    private String dialName;  //表盘名称

    private String OnState;

    private String dpi_wh;//表盘分辨率

    private String upDateTime;//更新时间

    /**
     * Relative preview path; the adapter prefixes it with NetCfg.dialPreImageUrl before loading.
     */
    private String prepicUrl;

    private String dwCount;

    private String resSize;

    private String resUrl;


    /**
     * When non-empty, the adapter loads this in preference to localImageResId.
     */
    private String localImagePath;

    /**
     * 0 means no resource id is set, and the adapter then skips loading from it.
     */
    private int localImageResId;

    /**
     * Sets only the resource id; every other field stays null or 0.
     */
    public static DialBean createLocalDianBean(int localImageResId) {
        DialBean dialBean = new DialBean();
        dialBean.setLocalImageResId(localImageResId);
        return dialBean;
    }

    /**
     * Sets only the file path, so localImageResId stays 0.
     */
    public static DialBean createLocalDianBean(String localImagePath) {
        DialBean dialBean = new DialBean();
        dialBean.setLocalImagePath(localImagePath);
        return dialBean;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public String getOnState() {
        return OnState;
    }

    public void setOnState(String onState) {
        OnState = onState;
    }

    public String getDpi_wh() {
        return dpi_wh;
    }

    public void setDpi_wh(String dpi_wh) {
        this.dpi_wh = dpi_wh;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    public String getPrepicUrl() {
        return prepicUrl;
    }

    public void setPrepicUrl(String prepicUrl) {
        this.prepicUrl = prepicUrl;
    }

    public String getDwCount() {
        return dwCount;
    }

    public void setDwCount(String dwCount) {
        this.dwCount = dwCount;
    }

    public String getResSize() {
        return resSize;
    }

    public void setResSize(String resSize) {
        this.resSize = resSize;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public int getLocalImageResId() {
        return localImageResId;
    }

    public void setLocalImageResId(int localImageResId) {
        this.localImageResId = localImageResId;
    }
}
