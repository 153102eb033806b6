package com.evdeno.lefun.newVersion.main.device.functionPart.music;

/**
 * A song on the phone, as MusicScanHelper reads it from the media store.
 */
public class MusicBean {
    public String song;
    public String singer;
    public String album;
    public String path;
    /** Milliseconds. */
    public int duration;
    /** Bytes. */
    public long size;

    public String getPath() {
        return path;
    }
}
