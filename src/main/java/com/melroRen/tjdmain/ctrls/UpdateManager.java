/*
 * Runs one firmware update at a time over a GATT link of its own. updateOTA reads the image and
 * connects. Connecting triggers service discovery, and discovery sends packet 0. Each write
 * callback then sends the next packet until the end packet has been acknowledged. mData and mIndex
 * are shared by these callbacks; finish clears mData, closes the link and reports the result.
 */
package com.melroRen.tjdmain.ctrls;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

/**
 * Firmware update of a Telink watch: opens its own GATT link to the watch and writes the image to
 * the Telink OTA characteristic, 16 bytes a packet after a 2-byte index, then an end packet.
 * The listener is called on the main thread.
 */
public class UpdateManager {
    /**
     * Looked up in whichever service offers it.
     */
    private static final UUID OTA_CHAR = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");

    public interface OnOTAUpdateListener {
        void startOTA(int dataLen);

        void progressChanged(int maxValue, int currentValue);

        void finishOTA(boolean isSuccess);
    }

    private final Context mContext;
    /**
     * GATT callbacks arrive off the main thread, so listener calls are posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnOTAUpdateListener mListener;
    /**
     * Non-null only while an update runs; callbacks check it to ignore late events.
     */
    private byte[] mData;
    private int mIndex;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void setOnOTAUpdateListener(OnOTAUpdateListener listener) {
        mListener = listener;
    }

    /** binPath is a file path, or a name in the app's files; mac is the watch's address. */
    public void updateOTA(String binPath, String mac) {
        // A leading "/" marks an absolute path; anything else resolves in the app's files
        // directory.
        File file = binPath.startsWith("/") ? new File(binPath) : mContext.getFileStreamPath(binPath);
        try {
            mData = Files.readAllBytes(file.toPath());
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(mContext, false, callback);
        } catch (Exception e) {
            // A failed read or connect reports finishOTA(false), with no link to close.
            finish(null, false);
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (mData != null) {
                finish(gatt, false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (otaChar(gatt) == null) {
                finish(gatt, false);
                return;
            }
            mIndex = 0;
            int len = mData.length;
            mHandler.post(() -> {
                if (mListener != null) mListener.startOTA(len);
            });
            writeNext(gatt);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            if (mData == null) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finish(gatt, false);
                return;
            }
            // Progress example for a 100-byte image: after 3 packets it reports 48 of 100, and
            // from packet 7 on it stays at 100.
            int len = mData.length, sent = Math.min(mIndex * 16, len);
            mHandler.post(() -> {
                if (mListener != null) mListener.progressChanged(len, sent);
            });
            // For 100 bytes, packets 0-6 carry data and packet 7 is the end packet. After that
            // write, mIndex is 8 and 128 ≥ 116, so the update finishes as a success.
            if (mIndex * 16 >= mData.length + 16) {
                finish(gatt, true);
            } else {
                writeNext(gatt);
            }
        }
    };

    private BluetoothGattCharacteristic otaChar(BluetoothGatt gatt) {
        for (BluetoothGattService s : gatt.getServices()) {
            BluetoothGattCharacteristic c = s.getCharacteristic(OTA_CHAR);
            if (c != null) return c;
        }
        return null;
    }

    /** Packet n: index n (little end) and image bytes 16n..16n+15; past the image, the end packet FF 02. */
    private void writeNext(BluetoothGatt gatt) {
        int from = mIndex * 16;
        byte[] packet;
        if (from < mData.length) {
            packet = new byte[18];
            packet[0] = (byte) mIndex;
            packet[1] = (byte) (mIndex >> 8);
            byte[] part = Arrays.copyOfRange(mData, from, Math.min(from + 16, mData.length));
            // A last part shorter than 16 bytes leaves zero padding in the 18-byte packet.
            System.arraycopy(part, 0, packet, 2, part.length);
        } else {
            packet = new byte[]{(byte) 0xFF, 0x02};
        }
        // mIndex is counted before writing, so the write callback sees the number of packets sent.
        mIndex++;
        BluetoothGattCharacteristic c = otaChar(gatt);
        c.setValue(packet);
        // A write the stack refuses ends the update as failed.
        if (!gatt.writeCharacteristic(c)) finish(gatt, false);
    }

    private void finish(BluetoothGatt gatt, boolean ok) {
        // Cleared first, so pending write and disconnect callbacks return without acting.
        mData = null;
        // gatt is null when the file or the connect failed before a link existed.
        if (gatt != null) gatt.close();
        mHandler.post(() -> {
            if (mListener != null) mListener.finishOTA(ok);
        });
    }
}
