/*
 * Wraps the Hello and EcgFilter singletons behind methods that check their arguments and return 0
 * on success or 1 on a rejected argument or any caught exception; createHRVReport is the one
 * exception and returns Hello's report directly. ecgInit turns a rate index into a frequency and
 * gives it to both singletons. The filter setters write parameter fields on EcgFilter and then
 * call its update method so the new values take effect. setEcgCallBack registers one receiver with
 * both sides. startHello and stopHello toggle the shared HelloState.running flag, and stopping
 * also calls EcgFilter.stop.
 */
package com.jalvavan.proxy.controller;

import com.jalvavan.ndk.Hello;
import com.jalvavan.ndk.Report;
import com.jalvavan.proxy.HelloState;
import com.jalvavan.proxy.cb.EcgCallBackInterface;
import com.jalvavan.proxy.util.EcgFilter;

/**
 * 可进行功能
 * 1.算法操作,初始化/启动/停止
 *
 */

public class HelloProxy {
    private int sampleRate;
    private int filterOrder;
    private int filterCutoff;
    private int beatWidth;

    /**
     * Passes straight through to Hello; unlike the other methods, nothing here catches an
     * exception it throws.
     */
    public Report createHRVReport() {
        return Hello.getInstance().createHRVReport();
    }

    /**
     * @param sampleRate 采样率序号。 0:128;1:256;2:512;3:1024
     * @return 0:执行成功;1:执行失败
     * <p>
     * 初始化算法
     */
    public int ecgInit(int sampleRate) {
        // Only indices 0 to 3 are accepted; any other value returns 1 before either singleton is
        // touched.
        if (sampleRate < 0) {
            return 1;
        }
        if (sampleRate > 3) {
            return 1;
        }
        try {
            // Each index selects 128 times two to the power of the index, so index 2 gives 512;
            // the same rate is stored on EcgFilter so later beat-width conversion matches it.
            if (sampleRate == 0) {
                Hello.getInstance().ecgInit(128);
                EcgFilter.getInstance().sampleRate = 128;
            } else if (sampleRate == 1) {
                Hello.getInstance().ecgInit(256);
                EcgFilter.getInstance().sampleRate = 256;
            } else if (sampleRate == 2) {
                Hello.getInstance().ecgInit(512);
                EcgFilter.getInstance().sampleRate = 512;
            } else if (sampleRate == 3) {
                Hello.getInstance().ecgInit(1024);
                EcgFilter.getInstance().sampleRate = 1024;
            }
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 将心电原始数据传递给算法处理
     *
     * @param data 原始数据,不能为空
     * @return 0:执行成功;1:执行失败
     */
    public int parseEcgRawData(byte[] data) {
        // Null and empty arrays are both rejected before anything reaches Hello.
        if (data == null) {
            return 1;
        }
        if (data.length == 0) {
            return 1;
        }
        try {
            Hello.getInstance().parseEcgRawData(data);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @param index 选择算法滤波处理方式,取值范围为0到3
     * @return 0:执行成功;1:执行失败
     */
    public int selectFilter(int index) {
        // Both bounds are inclusive, so 0 through 3 pass.
        if (index < 0) {
            return 1;
        }
        if (index > 3) {
            return 1;
        }
        try {
            Hello.getInstance().selectFilter(index);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @param state 是否启动心电增益自动调整控制,取值为0或1
     * @return 0:执行成功;1:执行失败
     */
    public int setAutoGain(int state) {
        // Only 0 or 1 gets through to Hello.
        if (state < 0) {
            return 1;
        }
        if (state > 1) {
            return 1;
        }
        try {
            Hello.getInstance().setAutoGain(state);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }



    /**
     * @param width 基准beat宽度,组件中取值范围为0.06s到0.12s.
     * @return 0:执行成功;1:执行失败
     */
    public int setBaseBeatWidth(float width) {
        // Both limits are inclusive, so exactly 0.06 and 0.12 are accepted.
        if (width < 0.06f) {
            return 1;
        }
        if (width > 0.12f) {
            return 1;
        }
        try {
            // Converts seconds to a sample count using the rate last stored by ecgInit: 256 Hz
            // times 0.1 s gives 25.6, rounded to 26 samples, so ecgInit should run first for the
            // count to match the data's rate.
            int beatWidth = Math.round(EcgFilter.getInstance().sampleRate * width);
            EcgFilter.getInstance().setBeatWidth(beatWidth);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @param callback 接收算法结果的回调,不能为空
     * @return 0:执行成功;1:执行失败
     */
    public int setEcgCallBack(EcgCallBackInterface callback) {
        if (callback == null) {
            return 1;
        }
        try {
            // The same callback object goes to both the native side and the filter, so results
            // from either arrive at one receiver.
            Hello.getInstance().setEcgCallBack(callback);
            EcgFilter.getInstance().setEcgCallBack(callback);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }


    /**
     * @param fcuff 设置AC滤波器的截至频率,取值范围为1到15.
     * @return 0:执行成功;1:执行失败
     */
    public int setFilterACFcuff(int fcuff) {
        // Accepts 1 to 15 inclusive.
        if (fcuff <= 0) {
            return 1;
        }
        if (fcuff > 15) {
            return 1;
        }
        try {
            // The cutoff is written before updateAcFilter runs, so the update sees the new cutoff
            // together with the stored order.
            EcgFilter.getInstance().filterCutoff = fcuff;
            EcgFilter.getInstance().updateAcFilter();
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @param order 设置AC滤波器的阶数,取值范围为1到15.
     * @return 0:执行成功;1:执行失败
     */
    public int setFilterACForder(int order) {
        if (order <= 0) {
            return 1;
        }
        if (order > 15) {
            return 1;
        }
        try {
            // The order is written before updateAcFilter runs, so the update sees it together with
            // the stored cutoff.
            EcgFilter.getInstance().filterOrder = order;
            EcgFilter.getInstance().updateAcFilter();
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @param lowFcuff,highFcuff 设置BC滤波器的两个截至频率,取值范围均为1到15,前者须大于后者.
     * @return 0:执行成功;1:执行失败
     */
    public int setFilterBCFcuff(int lowFcuff, int highFcuff) {
        if (lowFcuff <= 0) {
            return 1;
        }
        if (lowFcuff > 15) {
            return 1;
        }
        // The low value must be strictly greater than the high one: 10 and 5 pass, while 5 and 5
        // or 5 and 10 return 1.
        if (lowFcuff <= highFcuff) {
            return 1;
        }
        if (highFcuff <= 0) {
            return 1;
        }
        if (highFcuff > 15) {
            return 1;
        }
        if (highFcuff >= lowFcuff) {
            return 1;
        }

        try {
            // Both cutoffs are stored before updateBandFilter runs, so it reads them as a pair.
            EcgFilter.getInstance().bandLowCutoff = lowFcuff;
            EcgFilter.getInstance().bandHighCutoff = highFcuff;
            EcgFilter.getInstance().updateBandFilter();
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @param lowOrder,highOrder 设置BC滤波器的阶数,取值范围均为1到15,前者不能大于后者.
     * @return 0:执行成功;1:执行失败
     */
    public int setFilterBCForder(int lowOrder, int highOrder) {
        if (lowOrder <= 0) {
            return 1;
        }
        if (lowOrder > 15) {
            return 1;
        }
        // Equal orders are allowed: 3 and 3 pass, while 4 and 3 return 1.
        if (lowOrder > highOrder) {
            return 1;
        }
        if (highOrder <= 0) {
            return 1;
        }
        if (highOrder > 15) {
            return 1;
        }
        if (highOrder < lowOrder) {
            return 1;
        }

        try {
            // Both orders are stored before updateBandFilter runs, so it reads them as a pair.
            EcgFilter.getInstance().bandLowOrder = lowOrder;
            EcgFilter.getInstance().bandHighOrder = highOrder;
            EcgFilter.getInstance().updateBandFilter();
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @return 0:执行成功;1:执行失败
     * 启动算法
     */
    public int startHello() {
        try {
            // Only the shared flag changes here; neither Hello nor EcgFilter is called.
            HelloState.running = true;
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * @return 0:执行成功;1:执行失败
     * 停止算法
     */
    public int stopHello() {
        try {
            // The flag is cleared before the filter is stopped.
            HelloState.running = false;
            EcgFilter.getInstance().stop();
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

}
