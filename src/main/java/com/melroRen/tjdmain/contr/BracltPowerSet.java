/*
 * Holds one int power-mode setting, defaulting to zero, in a nested holder.
 */
package com.melroRen.tjdmain.contr;

public class BracltPowerSet  {

    public static class PowerModeSetData{
        public int mPower = 0;//0 高循环冷启动开 1低功耗循环
    }
}
