/*
 * Plain holder for one sleep segment, with a getter and setter per field. It does no checks, so
 * any value, including zero or a negative one, is stored as given.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

/**
 * One sleep segment: start (epoch seconds), sleep mode and duration in minutes.
 */
public class DevMinuteSleepBean {
    private long date;
    private int sleepType;
    private int duration;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
