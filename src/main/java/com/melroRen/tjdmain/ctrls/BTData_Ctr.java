/*
 * Registers listeners on the shared BTManager for slot 0 so that matching notification packets
 * have their 16-byte payload passed to one caller-supplied ECG listener. Register_ECG stores that
 * listener in the static ecgData_cb and installs both callbacks, so it must run before Start_ECG
 * for any data to arrive. Start_ECG and Stop_ECG send the start and stop commands only while the
 * connect flag equals 2. unRegister_ECG removes both callbacks.
 */
package com.melroRen.tjdmain.ctrls;

import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;

/*
* 控制 ECG 数据接收。
* */
public class BTData_Ctr {
    private static final String TAG="BLE_Ctr";

    /**
     * Each call replaces the listener and both slot-0 callbacks, so only the most recent caller
     * receives ECG data.
     */
    public static void Register_ECG(ECGDATA_Callback cb){
        ecgData_cb =cb;

        BTManager.getInstance().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
            @Override
            public void onIOSuccess(String in_ioname) {
                Log.w(TAG, "onIOSuccess:"+in_ioname );
            }

            @Override
            public void onIOFailure(String in_ioname) {
                Log.w(TAG, "onIOFailure:"+in_ioname );
            }

            @Override
            public boolean onIOData(String in_ioname, byte[] in_bytes) {
                // A new buffer is allocated for each packet, so a listener that keeps the array
                // does not see it overwritten by the next packet.
                byte[] ecg_buf=new byte[16];
                Hex.Bytes2HexStr_f(in_bytes);

                if(in_ioname.equals("Notify")){
                    // A 20-byte packet holds 3 header bytes, 16 payload bytes and one last byte.
                    // The loop copies indices 3 to 18 and never forwards index 19. Packets of any
                    // other length, or those from other IO names, are dropped.
                    if((ecgData_cb!=null) && (in_bytes.length==20)){
                        // 检查头标记，成功就回调数据
                        if(in_bytes[0]==0x5a && in_bytes[1]==0x14 && in_bytes[2]==0x19){
                            for(int i=0;i<16;i++){
                                ecg_buf[i]=in_bytes[3+i];
                            }
                            ecgData_cb.onEcgData(ecg_buf);
                        }
                    }
                }
                return true;
            }
        });
        BTManager.getInstance().SetOnDataNotifyCallback(0, null, new BTManager.BTMDataNotifyCallback() {
            @Override
            public boolean onRecieve(byte[] in_bytes) {
                Log.w(TAG, "onRecieve:"+ Hex.Bytes2HexStr_f(in_bytes));
                return false;
            }

            @Override
            public boolean onNotify(byte[] in_bytes) {
                Log.w(TAG, "onNotify:"+ Hex.Bytes2HexStr_f(in_bytes));
                return false;
            }
        });


    }
    public static void unRegister_ECG(){
        // Passing null clears both callbacks. ecgData_cb keeps its value but is no longer reached,
        // because the IO callback that reads it is gone.
        BTManager.getInstance().SetOnIOCallback(0, null, null);
        BTManager.getInstance().SetOnDataNotifyCallback(0, null, null);
    }

    public interface ECGDATA_Callback {
        void onEcgData(byte[]in_bytes);
    }
    private static ECGDATA_Callback ecgData_cb;
    public static void Start_ECG(){
        // When the connect flag is anything other than 2, nothing is sent and no error is
        // reported. Only the first element of the built command array goes out.
        if(BTManager.getInstance().Get_Connect_flag() ==2){
            String cmd[] = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_ECG_START, "");
            BTManager.getInstance().SendData_direct( cmd[0]);
        }
    }

    public static void Stop_ECG(){
        if(BTManager.getInstance().Get_Connect_flag() ==2){
            String cmd[] = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_ECG_STOP, "");
            BTManager.getInstance().SendData_direct( cmd[0]);
        }
    }
}
