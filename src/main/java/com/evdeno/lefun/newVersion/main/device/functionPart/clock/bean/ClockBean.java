/*
 * Mutable holder for one alarm's slot index, hour, minute, repeat days, interval and on/off state.
 * It is Serializable, so a whole alarm can be passed in an Intent between screens.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.clock.bean;

import java.io.Serializable;

/** One alarm slot of the watch as the clock screens show it; repeatWeek holds a 0/1 flag per day, Sunday first. */
public class ClockBean implements Serializable {
    private int index;
    private String hour;
    private String minute;
    /**
     * The constructor does not set this, so it stays null until setRepeatWeek is called.
     * ClockUtils.getWeek reads its length, so it must be set first.
     */
    private byte[] repeatWeek;
    private String interval;
    private boolean open;

    public ClockBean(String hour, String minute, boolean open, int index) {
        this.hour = hour;
        this.minute = minute;
        this.open = open;
        this.index = index;
    }

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getHour() { return hour; }
    public void setHour(String hour) { this.hour = hour; }
    public String getMinute() { return minute; }
    public void setMinute(String minute) { this.minute = minute; }
    /**
     * Returns the stored array itself, so changes made by the caller also change this bean.
     */
    public byte[] getRepeatWeek() { return repeatWeek; }
    public void setRepeatWeek(byte[] repeatWeek) { this.repeatWeek = repeatWeek; }
    public String getInterval() { return interval; }
    public void setInterval(String interval) { this.interval = interval; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
