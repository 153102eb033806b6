package com.evdeno.lefun.newVersion.main.health.banner;

/**
 * One banner of the health tab: its type (0 steps, 1 weather, 2 plans) and the data it shows.
 */
public class BannerBean {
    private int bannerType;
    private Object data;
    private Object tagData;

    public BannerBean(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getBannerType() {
        return bannerType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getTagData() {
        return tagData;
    }

    public void setTagData(Object tagData) {
        this.tagData = tagData;
    }
}
