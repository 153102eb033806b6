// Stand-in for npwidget's NpSleepEntry (not served): one part of a night's sleep: its state, colour,
// start (epoch seconds) and length (minutes).
package npwidget.nopointer.sleepView;

public class NpSleepEntry {
    private int sleepType;
    private int color;
    private int duration;
    private long startTime;

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "NpSleepEntry{sleepType=" + sleepType + ", startTime=" + startTime + ", duration=" + duration + "}";
    }
}
