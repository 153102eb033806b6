/*
 * Sends QR code text to the watch over Bluetooth as a series of small packets, one at a time.
 * createQrCode splits the text's bytes into 14-byte payloads, each behind a 6-byte header.
 * startPush sends the first packet directly, then sends the next packet each time the BTManager IO
 * callback reports success. The index field lives in this singleton, so starting a new push resets
 * the count of any push in progress. After the last success the caller's callback fires, and 1.5 s
 * later the IO callback is cleared; release clears it at once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper;

import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.btv2.BTManager;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class QRPushHelper {

    private static QRPushHelper qrPushHelper = new QRPushHelper();

    private int index = 0;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    private Handler handler = new Handler();

    public static QRPushHelper getInstance() {
        return qrPushHelper;
    }

    private QRPushHelper() {

    }

    /**
     * Payload bytes per packet; together with the 6 header bytes, a full packet is 20 bytes long.
     */
    private static final int packLength = 14;
    private static final int packHead = 6; //一包包含包头长度

    public void startPush(String qrCodeText, int codeType, PushQRCallback PushQRCallback) {
        if (TextUtils.isEmpty(qrCodeText)) {
            return;
        }
        List<byte[]> list = createQrCode(qrCodeText, codeType);
        int count = list.size();
        // Reset before the first send; onIOSuccess uses it to pick the next packet to send.
        index = 0;

        if (list != null && list.size() > 0) {
            BTManager.getInstance().SendData_direct(list.get(index));
            index++;

            BTManager.getInstance().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
                @Override
                public void onIOSuccess(String s) {
                    TJDLog.log("onIOSuccess:" + s + ", i = " + index + ",push = " + count);
                    // Each success report advances one packet, whatever s contains. Once index
                    // equals count, every packet has been sent, and the next success reports
                    // completion.
                    if (index < count) {
                        byte[] bytes = list.get(index);
                        BTManager.getInstance().SendData_direct(bytes);
                        index++;
                    } else if (index == count) { //全部发送成功
                        if (PushQRCallback != null) {
                            PushQRCallback.onSuccess();
                        }
                        //发送成功后，清除回调
                        handler.removeCallbacksAndMessages(null);
                        // Any pending clear from an earlier push is dropped first, so only this
                        // 1500 ms clear runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BTManager.getInstance().SetOnIOCallback(0, null, null);
                            }
                        }, 1500);
                    }
                }

                @Override
                public void onIOFailure(String s) {
                    TJDLog.log("onIOFailure:" + s);
                    if (PushQRCallback != null) {
                        PushQRCallback.onFailure();
                    }
                }

                @Override
                public boolean onIOData(String s, byte[] bytes) {
                    return false;
                }
            });
        }
    }

    public interface PushQRCallback {

        void onSuccess();

        void onFailure();

    }

    // 0xAB 包长 0x50 codeType packSize（包总数） PackIndex(包索引)
    static List<byte[]> createQrCode(String qrCodeText, int codeType) {

        // getBytes uses the platform default charset, so packet counts depend on byte length, not
        // on character count.
        byte[] bytes = qrCodeText.getBytes();
        TJDLog.log("二维码数据是:" + BleUtil.byte2HexStr(bytes));
        TJDLog.log("qrCodeText = " + qrCodeText.length() + ",bytes = " + bytes.length);

        List<byte[]> list = new ArrayList<>();

        int length = bytes.length;
        // Ceiling division. Example: 30 bytes gives 30/14 = 2 with remainder 2, so 3 packets.
        int packSize = length / packLength;
        if (length % packLength != 0) {
            packSize++;
        }

        // Every packet except the last is full: 0xAB, total length 20, 0x50, codeType, packet
        // count, 1-based index, then 14 payload bytes.
        for (int i = 0; i < packSize - 1; i++) {
            byte[] temp = new byte[packHead + packLength];
            temp[0] = (byte) 0xAB;
            temp[1] = (byte) (packHead + packLength);
            temp[2] = 0x50;
            temp[3] = (byte) codeType;
            temp[4] = (byte) packSize;
            temp[5] = (byte) (i + 1);

            System.arraycopy(bytes, i * packLength, temp, packHead, packLength);
            list.add(temp);
        }
        // For 30 bytes, remain = 30 - 2*14 = 2. For 28 bytes, remain = 14, so the last packet is
        // still full.
        int remain = bytes.length - (packSize - 1) * packLength;
        //最后一包，放入剩余数据
        if (remain > 0) {
            byte[] temp = new byte[packHead + remain];
            temp[0] = (byte) 0xAB;
            temp[1] = (byte) (packHead + remain);
            temp[2] = 0x50;
            temp[3] = (byte) codeType;
            temp[3 + 1] = (byte) packSize;
            // The last packet's index byte is packSize, which equals i + 1 for the final slot.
            temp[3 + 2] = (byte) packSize;

            System.arraycopy(bytes, (packSize - 1) * packLength, temp, packHead, remain);
            list.add(temp);
        }

        return list;
    }

    /**
     * Unregisters the IO callback at once, so later IO results no longer drive this helper.
     */
    public void release() {
        BTManager.getInstance().SetOnIOCallback(0, null, null);
    }

}
