// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): reads the contacts of the shared in-memory
// watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.task.contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;

import java.util.ArrayList;
import java.util.List;

import vendorwatch.VendorWatch;

public class ReadContactsTask {
    private final List<DeviceContacts> contacts = new ArrayList<>();
    private TaskListener listener;

    public ReadContactsTask(WatchOpImpl watchOp, Context context) {
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public List<DeviceContacts> getContacts() {
        return contacts;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!VendorWatch.online) {
                listener.onError(1, "watch not connected");
                return;
            }
            listener.onBegin();
            contacts.clear();
            for (String[] c : VendorWatch.contacts) contacts.add(new DeviceContacts((short) contacts.size(), c[0], c[1]));
            listener.onProgress(100);
            listener.onFinish();
        });
    }
}
