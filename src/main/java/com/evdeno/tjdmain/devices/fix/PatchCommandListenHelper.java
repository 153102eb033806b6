/*
 * Routes raw device packets to one shared listener. A caller hands each incoming packet to the
 * listener's isIntercept, which reads byte 2 as a type and byte 3 as a sub-command. Camera types
 * become onControlCommand calls, and the music type drives MediaControlUtils directly. A true
 * result marks the packet as consumed. The listener and the enable flag live on one eagerly built
 * instance, so every caller shares them.
 */
package com.evdeno.tjdmain.devices.fix;

import libs.tjd_module_base.log.core.TJDLog;

/**
 *   拦截 android 设备控制浏览的 指令
 *
 * */
public class PatchCommandListenHelper {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static PatchCommandListenHelper controllerHelper = new PatchCommandListenHelper();

    private PatchCommandListenHelper(){}

    public static PatchCommandListenHelper getInstance(){
        return controllerHelper;
    }

    private boolean enableListen = false;

    public boolean isEnableListen() {
        return enableListen;
    }

    public void setEnableListen(boolean enableListen) {
        this.enableListen = enableListen;
    }

    /**
     * Holds a single listener: setListener replaces any earlier one, and null is accepted.
     */
    private CommandControlListener listener = null;

    public CommandControlListener getListener() {
        return listener;
    }

    public void setListener(CommandControlListener listener) {
        this.listener = listener;
    }

    public static final int CTR_OPEN_CAMERA = 1;  //启动相机
    public static final int CTR_TAKE_PHOTO = 2; //拍照



    public static abstract class CommandControlListener{


        public abstract void onControlCommand( int command); //  command 为 CTR_OPEN_CAMERA 或 CTR_TAKE_PHOTO



        /**
         * Only logs outgoing packets whose first byte is 0xAB: type 13 with sub-command 0 or 1,
         * and type 14. Nothing is sent and no state changes.
         */
        public void onWriteData( byte[] data ){

            String dataHexStr = byte2HexStr( data );

            if( dataHexStr.startsWith("AB")&&data.length>=4){
                int dataType = data[2]&0xff;
                if( dataType ==13 ){  //拍照应答
                    //AB 55 0D 00 05 03
                    int cmd = data[3]&0xff;
                    if( cmd == 0 ){
                        TJDLog.log("app端关闭相机 = "+( data[3]&0xff));
                    }else if( cmd == 1 ){ //app打开相机
                        TJDLog.log("app端打开相机 = "+( data[3]&0xff));
                    }
                }else if( dataType ==14 ){  //拍照
                    TJDLog.log("拍照的指令 = ");
                }
            }

        }

        
        /**
         * Returns true only for packets that start with 0x5A, have at least four bytes and have
         * type 13, 14 or 39. Every other packet returns false.
         */
        public boolean isIntercept( byte[] data ){

            String dataHexStr = byte2HexStr( data );

            // For null or empty data, byte2HexStr returns a space, so the prefix test fails before
            // data.length is read.
            if( dataHexStr.startsWith("5A")&&data.length>=4){
                int dataType = data[2]&0xff;
                if( dataType ==13 ){  //拍照应答
                    //5A 04 0D 00 02 x
                    int cmd = data[3]&0xff;
                    if( cmd == 2 ){
                        TJDLog.log("设备端 主动启动app拍照 = "+( data[3]&0xff));
                        onControlCommand( CTR_OPEN_CAMERA  );
                    }else if( cmd == 0 ){
                        TJDLog.log("设备端 响应启动相机失败 = "+( data[3]&0xff));
                    }else if( cmd == 1 ){
                        TJDLog.log("设备端 响应启动相机成功 = "+( data[3]&0xff));
                    }
                    // Type 13 is consumed for every sub-command, including ones that are only
                    // logged or not matched.
                    return true;
                }else if(  dataType ==14 ){  //拍照
                    TJDLog.log("拍照的指令 = ");
                    onControlCommand( CTR_TAKE_PHOTO );
                    return true;
                }else if(  dataType ==39 ){  //控制音乐的指令
                    int cmd = data[3]&0xff;
                    TJDLog.log("控制音乐的指令 = "+cmd);

                    // Example: 5A 04 27 02 has type 0x27 = 39 and sub-command 2, so nextSong runs.
                    // A sub-command outside 1 to 5 does nothing, but the packet is still consumed.
                    switch(cmd){

                        case 1: //开始暂停
                            MediaControlUtils.startPause();
                            break;

                        case 2:// 下一首
                            MediaControlUtils.nextSong();
                            break;

                        case 3: //上一首
                            MediaControlUtils.previous();
                            break;

                        case 4: //调高音量
                            MediaControlUtils.adjustStreamVolume(true);
                            break;

                        case 5: //调低音量
                            MediaControlUtils.adjustStreamVolume(false);
                            break;



                    }



                    return true;
                }
            }

            return false;

        }





    }


    /**
     * Writes each byte as two upper-case hex digits with no separator, so {0x5A, 0x0D} becomes
     * "5A0D".
     */
    static   String byte2HexStr(byte[] b)
    {
        if( b == null ||b.length<1 ){
            return " ";
        }

        StringBuilder sb = new StringBuilder();
        for (final byte bb : b) {
            sb.append(String.format("%02X", bb & 0xff));
        }
        return sb.toString();
    }



}
