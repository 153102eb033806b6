/*
 * Declares native entry points for raw byte parsing, init with a sample rate, auto gain and HRV
 * Report creation. receiveEcgInfo and receiveGain pass results up through the callback given to
 * setEcgCallBack. That setter must be called before either receive method, since both dereference
 * the callback without a null check. selectFilter picks which EcgFilter calls follow each
 * forwarded result.
 */
package com.jalvavan.ndk;

import com.jalvavan.proxy.HelloState;
import com.jalvavan.proxy.cb.EcgCallBackInterface;
import com.jalvavan.proxy.util.EcgFilter;

public class Hello {
    private EcgCallBackInterface ecgCallBackInterface;
    private int FilterFlag = 0;

    Hello() {
    }

    public static Hello getInstance() {
        return HelloHolder.instance;
    }

    public native int parseEcgRawData(byte[] des);

    public native int ecgInit(int sampleRate);

    public native int setAutoGain(int autoGain);

    public native Report createHRVReport();

    public void setEcgCallBack(EcgCallBackInterface callBackInterface) {
        ecgCallBackInterface = callBackInterface;
    }

    //通知更新ecg数据
    public int receiveEcgInfo (Object obj) {
        int rst = 0;
        // Forwards only when HelloState.enabled is set and ecgSample is positive; the method
        // returns 0 on every path.
        if(HelloState.enabled && (obj != null)) {
            EcgInfo result = (EcgInfo) obj;
            if (result != null) {
                if(result.ecgSample>0){
                    ecgCallBackInterface.receiveEcgInfo(result);
                    // Flag 1 filters the sample value, 2 the whole EcgInfo, 3 both in that order;
                    // 0 or any other value skips filtering.
                    if (FilterFlag == 1)
                        EcgFilter.getInstance().filter(result.ecgSample);
                    else if (FilterFlag == 2) {
                        EcgFilter.getInstance().filter(result);
                    } else if (FilterFlag == 3) {
                        EcgFilter.getInstance().filter(result.ecgSample);
                        EcgFilter.getInstance().filter(result);
                    }
                }
            }
        }
        return rst;
    }
    //向上层回调通知自动增益档位变化
    public int receiveGain (int result) {
        ecgCallBackInterface.receiveEcgGain(result);
        return 0;
    }

    public void selectFilter(int flag) {
        FilterFlag = flag;
    }
}
