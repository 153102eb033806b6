// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): sends a phone file into the watch card's
// DOWNLOAD folder of the shared in-memory watch (vendorwatch.VendorWatch), in steps, with progress.
package com.jieli.jl_rcsp.task;

import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

import java.io.File;
import java.util.Arrays;

import vendorwatch.VendorWatch;

public class TransferTask {
    private static final int STEP = 32 * 1024;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Param param;
    private TaskListener listener;
    private String path;
    private boolean running;
    /** How many other names are tried when the file's name is taken. */
    private int maxRenameCount = 20;

    public TransferTask(WatchOpImpl watchOp, String folder, Param param) {
        this.param = param;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void start() {
        running = true;
        handler.post(() -> {
            byte[] data = VendorWatch.read(path);
            String target = data == null ? null : freeName(new File(path).getName());
            if (!VendorWatch.online || target == null) {
                running = false;
                listener.onError(1, !VendorWatch.online ? "watch not connected" : data == null ? "cannot read " + path : "name taken");
                return;
            }
            listener.onBegin();
            step(data, target, 0);
        });
    }

    private void step(byte[] data, String target, int sent) {
        int next = Math.min(data.length, sent + STEP);
        listener.onProgress(data.length == 0 ? 100 : (int) (100L * next / data.length));
        if (next < data.length) {
            handler.post(() -> step(data, target, next));
        } else {
            VendorWatch.files.put(target, Arrays.copyOf(data, data.length));
            running = false;
            listener.onFinish();
        }
    }

    private String freeName(String name) {
        int dot = name.lastIndexOf('.');
        for (int i = 0; i <= maxRenameCount; i++) {
            String p = "/DOWNLOAD/" + (i == 0 ? name : dot < 0 ? name + i : name.substring(0, dot) + i + name.substring(dot));
            if (!VendorWatch.files.containsKey(p)) return p;
        }
        return null;
    }

    public void cancel(byte reason) {
        if (running) {
            running = false;
            handler.removeCallbacksAndMessages(null);
            if (listener != null) listener.onCancel(reason);
        }
    }

    public static class Param {
        public int devHandler;
    }
}
