/*
 * Eager singleton that hands the shared WatchManager to each music transfer and releases that
 * manager when release() is called.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.evdeno.lefun.jieli.watch.WatchManager;

public class JLMusicManagerByBLE extends JLMusicManager {
    private static JLMusicManagerByBLE mInstance = new JLMusicManagerByBLE();

    public static JLMusicManagerByBLE getInstance() {
        return mInstance;
    }

    private JLMusicManagerByBLE() {

    }


    @Override
    protected WatchOpImpl initWatchOpImpl() {
        return WatchManager.getInstance();
    }

    @Override
    protected void release() {
        WatchManager.getInstance().release();
    }
}
