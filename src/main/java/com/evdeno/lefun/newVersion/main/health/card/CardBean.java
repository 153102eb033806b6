package com.evdeno.lefun.newVersion.main.health.card;

/**
 * One data card of the health tab: its type and the page data it shows.
 */
public class CardBean {
    private int type;
    private Object object;

    public CardBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
