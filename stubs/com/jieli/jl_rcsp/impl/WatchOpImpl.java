// Stand-in for the JieLi RCSP watch SDK's WatchOpImpl (com.jieli.jl_rcsp): the watch link and its file
// operations, acting on the shared in-memory watch (vendorwatch.VendorWatch) instead of the RCSP protocol.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vendorwatch.VendorWatch;

public abstract class WatchOpImpl {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Handler work = new Handler(Looper.getMainLooper());
    private final List<OnWatchCallback> watchCallbacks = new ArrayList<>();
    private final List<OnRcspCallback> rcspCallbacks = new ArrayList<>();
    private BluetoothDevice target;

    public WatchOpImpl(int role) {
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public BluetoothDevice getTargetDevice() {
        return target;
    }

    /** A callback that comes while the watch is up hears that its system is up. */
    public void registerOnWatchCallback(OnWatchCallback callback) {
        if (watchCallbacks.contains(callback)) return;
        watchCallbacks.add(callback);
        if (target != null) work.post(() -> callback.onWatchSystemInit(0));
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
        watchCallbacks.remove(callback);
    }

    public void registerOnRcspCallback(OnRcspCallback callback) {
        if (!rcspCallbacks.contains(callback)) rcspCallbacks.add(callback);
    }

    /** status 1: the link is up and the watch system comes up; 0: the link is down. */
    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        target = status == 1 ? device : null;
        VendorWatch.online = target != null;
        work.post(() -> {
            for (OnRcspCallback c : new ArrayList<>(rcspCallbacks)) {
                c.onConnectStateChange(device, status);
                if (status == 1) c.onRcspInit(device, true);
            }
            for (OnWatchCallback c : new ArrayList<>(watchCallbacks)) {
                c.onConnectStateChange(device, status);
                if (status == 1) c.onWatchSystemInit(0);
            }
        });
    }

    /**
     * Raw bytes from the watch. The stand-in watch answers the operations through its state, not in bytes, so what
     * it sends is its own data (the IoT agent's), handed to the RCSP callbacks.
     */
    public void notifyReceiveDeviceData(BluetoothDevice device, byte[] data) {
        for (OnRcspCallback c : new ArrayList<>(rcspCallbacks)) c.onDeviceData(device, data);
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return target != null && target.equals(device) ? new DeviceInfo(VendorWatch.sdkType) : null;
    }

    public void release() {
        watchCallbacks.clear();
        rcspCallbacks.clear();
        work.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        target = null;
        VendorWatch.online = false;
    }

    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        work.post(() -> {
            if (target == null) {
                callback.onFailed(new BaseError(1, 0, "watch not connected"));
                return;
            }
            ArrayList<FatFile> list = new ArrayList<>();
            for (String name : VendorWatch.list("/")) {
                if (!name.endsWith("/")) list.add(new FatFile("/" + name, VendorWatch.files.get("/" + name).length));
            }
            callback.onSuccess(list);
        });
    }

    /** Writes a phone file to the watch's root under its upper-case name; fails if it is there already. */
    public void createWatchFile(String filePath, boolean isNoNeedCheck, OnFatFileProgressListener listener) {
        write(filePath, false, listener);
    }

    public void replaceWatchFile(String filePath, OnFatFileProgressListener listener) {
        write(filePath, true, listener);
    }

    private void write(String filePath, boolean replace, OnFatFileProgressListener listener) {
        String path = "/" + new File(filePath).getName().toUpperCase(Locale.US);
        work.post(() -> {
            listener.onStart(path);
            byte[] data = VendorWatch.read(filePath);
            if (target == null || data == null || (!replace && VendorWatch.files.containsKey(path))) {
                listener.onStop(target == null ? 1 : data == null ? 2 : 3);
                return;
            }
            for (int p = 10; p <= 100; p += 10) listener.onProgress(p);
            VendorWatch.files.put(path, data);
            listener.onStop(0);
        });
    }

    public void deleteWatchFile(String path, OnFatFileProgressListener listener) {
        work.post(() -> {
            listener.onStart(path);
            boolean done = target != null && VendorWatch.files.remove(path) != null;
            if (done) {
                listener.onProgress(100);
                if (path.equals(VendorWatch.currentDial)) VendorWatch.currentDial = null;
                if (path.equals(VendorWatch.customBg)) VendorWatch.customBg = null;
            }
            listener.onStop(done ? 0 : 1);
        });
    }

    public void setCurrentWatchInfo(String path, OnWatchOpCallback<FatFile> callback) {
        select(path, false, callback);
    }

    public void enableCustomWatchBg(String path, OnWatchOpCallback<FatFile> callback) {
        select(path, true, callback);
    }

    private void select(String path, boolean background, OnWatchOpCallback<FatFile> callback) {
        work.post(() -> {
            byte[] data = target == null ? null : VendorWatch.files.get(path);
            if (data == null) {
                callback.onFailed(new BaseError(2, 0, "no such file: " + path));
                return;
            }
            if (background) VendorWatch.customBg = path;
            else VendorWatch.currentDial = path;
            callback.onSuccess(new FatFile(path, data.length));
        });
    }

    /**
     * The watch takes a firmware image (.ufw, or a .zip holding one). No first-commit caller names the JieLi OTA
     * API; the app's JIELIOTAImpl drives this one.
     */
    public void upgradeFirmware(String filePath, OnFatFileProgressListener listener) {
        work.post(() -> {
            listener.onStart(filePath);
            byte[] data = target == null ? null : VendorWatch.read(filePath);
            if (data == null) {
                listener.onStop(target == null ? 1 : 2);
                return;
            }
            for (int p = 10; p <= 100; p += 10) listener.onProgress(p);
            VendorWatch.flash(new File(filePath).getName());
            listener.onStop(0);
        });
    }

    /** Formats the watch's file store. */
    public void restoreWatchSystem(OnFatFileProgressListener listener) {
        work.post(() -> {
            listener.onStart("/");
            if (target != null) {
                VendorWatch.files.clear();
                VendorWatch.currentDial = VendorWatch.customBg = null;
                listener.onProgress(100);
            }
            listener.onStop(target == null ? 1 : 0);
        });
    }
}
