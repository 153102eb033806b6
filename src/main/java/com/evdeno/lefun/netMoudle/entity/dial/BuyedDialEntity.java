/*
 * Holds one purchased watch face: its dial id and code, name, preview and resource URLs, order
 * code, buyer id, paid amount, creation and upload times, sizes and status strings. It repeats
 * several BaseDial fields but neither extends BaseDial nor implements Serializable, so it cannot
 * be passed where a BaseDial is expected. Its accessors only read or overwrite fields, with no
 * validation.
 */
package com.evdeno.lefun.netMoudle.entity.dial;

//已购买的表盘
public class BuyedDialEntity {
    private String onState;
    private String resUrl;
    private String dialCode;
    private String prepicUrl;
    /**
     * DialEntity has a field with the same name and type, so a purchase can be matched to a
     * catalogue entry on this value, or on dialId or dialCode.
     */
    private String dialOrderCode;
    private String uploadTime;
    private int cUserId;
    private int dialId;
    //订单实付款
    private float payAmount;
    //创建时间
    private String createTime;
    private int dwCount;
    private int resSize;
    private String isCharge;
    private String dialName;

    public String getOnState() {
        return onState;
    }

    public void setOnState(String onState) {
        this.onState = onState;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getPrepicUrl() {
        return prepicUrl;
    }

    public void setPrepicUrl(String prepicUrl) {
        this.prepicUrl = prepicUrl;
    }

    public String getDialOrderCode() {
        return dialOrderCode;
    }

    public void setDialOrderCode(String dialOrderCode) {
        this.dialOrderCode = dialOrderCode;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * The accessor names keep the lowercase c of the field cUserId, so getcUserId and setcUserId
     * are the names callers must use.
     */
    public int getcUserId() {
        return cUserId;
    }

    public void setcUserId(int cUserId) {
        this.cUserId = cUserId;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public float getPayAmount() {
        return payAmount;
    }

    /**
     * A float holds a value such as 0.1 only approximately, and no rounding or sign check is done
     * here.
     */
    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDwCount() {
        return dwCount;
    }

    public void setDwCount(int dwCount) {
        this.dwCount = dwCount;
    }

    public int getResSize() {
        return resSize;
    }

    public void setResSize(int resSize) {
        this.resSize = resSize;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }
}
