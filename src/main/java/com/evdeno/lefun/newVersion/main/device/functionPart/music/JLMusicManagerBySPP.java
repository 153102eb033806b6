/*
 * Singleton that supplies the WatchManager captured by init() to music transfers, and starts an SD
 * card browse whenever the watch reports system init. init() must run before any push, otherwise
 * initWatchOpImpl returns null; each call to init() registers the callback again.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.evdeno.lefun.jieli.watch.WatchManager;

import libs.tjd_module_base.log.core.TJDLog;

public class JLMusicManagerBySPP extends JLMusicManager {
    private static JLMusicManagerBySPP mInstance = new JLMusicManagerBySPP();

    public static JLMusicManagerBySPP getInstance() {
        return mInstance;
    }

    private JLMusicManagerBySPP() {

    }

    WatchManager watchManager = null;


    public void init() {
        watchManager = WatchManager.getInstance();
        watchManager.registerOnWatchCallback(watchCallback);
    }

    OnWatchCallback watchCallback = new OnWatchCallback() {

        @Override
        public void onWatchSystemInit(int init) {
            super.onWatchSystemInit(init);
            TJDLog.log("杰理手表初始化 = " + init);
            // A browse starts on every init report, whatever the init value is.
            browseSDCard();

        }

        @Override
        public void onWatchSystemException(BluetoothDevice device, int status) {
            super.onWatchSystemException(device, status);
            TJDLog.log("杰理手表系统异常 = " + status);
        }
    };

    @Override
    protected WatchOpImpl initWatchOpImpl() {
        // This is null until init() has run.
        return watchManager;
    }

    @Override
    protected void release() {
        if (watchManager != null) {
            watchManager.release();
        }
    }


}
