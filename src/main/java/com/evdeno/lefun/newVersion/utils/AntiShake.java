/*
 * Throttles repeated events per key. Each call reports whether it came within a delay window of
 * the last accepted call whose argument has the same toString value, using one static timestamp
 * map shared by every caller.
 */
package com.evdeno.lefun.newVersion.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AntiShake {

    /**
     * Insertion-ordered map that drops its oldest key once more than 200 are held; putting an
     * existing key again keeps its original slot.
     */
    private static Map<String, Long> map = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > 200;
        }
    };

    /**
     * 连续点击时间默认200毫秒后才允许触发下一次点击事件
     *
     * @param obj
     * @return
     */
    public static boolean check(Object obj) {
        return check(obj, 200);
    }


    /**
     * 连续点击间隔在delayTime毫秒内视为重复点击
     *
     * @param obj       通过判断存入map的key判断是否和上次点击为同一次点击
     * @param delayTime
     * @return
     */
    public static boolean check(Object obj, int delayTime) {
        Long lastTime = map.get(obj.toString());
        if (lastTime == null) {
            map.put(obj.toString(), System.currentTimeMillis());
            return false;
        }
        long curTime = System.currentTimeMillis();
        // A stored time later than now means the clock went back, so the entry is reset and the
        // call is accepted.
        if (lastTime > curTime) {
            map.put(obj.toString(), curTime);
            return false;
        }

        boolean isDoubleEvent = curTime - lastTime <= delayTime;
        // Only accepted calls refresh the time. With delay 200, calls at 1000, 1150 and 1250
        // return false, true and false, because 1150 is never stored.
        if (!isDoubleEvent) {
            map.put(obj.toString(), curTime);
        }
        return isDoubleEvent;
    }
}
