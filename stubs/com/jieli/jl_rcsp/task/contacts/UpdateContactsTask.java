// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): replaces the contacts of the shared in-memory
// watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.task.contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;

import java.util.List;

import vendorwatch.VendorWatch;

public class UpdateContactsTask {
    private final List<DeviceContacts> contacts;
    private TaskListener listener;

    public UpdateContactsTask(WatchOpImpl watchOp, Context context, List<DeviceContacts> contacts) {
        this.contacts = contacts;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!VendorWatch.online) {
                listener.onError(1, "watch not connected");
                return;
            }
            listener.onBegin();
            VendorWatch.contacts.clear();
            for (DeviceContacts c : contacts) VendorWatch.contacts.add(new String[]{c.getName(), c.getNumber()});
            listener.onProgress(100);
            listener.onFinish();
        });
    }
}
