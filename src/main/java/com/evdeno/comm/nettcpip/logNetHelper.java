package com.evdeno.comm.nettcpip;

/**
 * The network log channel of the BLE traffic: the device's frames out and in, and frames a
 * remote side sends to the device ("toDev") or to the app ("toApp") through the registered
 * callback. No log server is set up here, so nothing is relayed.
 */
public class logNetHelper {
    public interface NetRecCallbalck {
        void onData(String funcName, byte[] data, int arg2);
    }

    private static NetRecCallbalck mCallback;
    private static String mDevID;

    public static void Net_RegCallback(NetRecCallbalck cb) { mCallback = cb; }

    public static void Net_Ble_Send_DevID(String id) { mDevID = id; }

    public static void Net_Ble_Out(byte[] data) { }

    public static void Net_Ble_In(byte[] data) { }
}
