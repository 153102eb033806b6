/*
 * Callback contract that receives an integer state value through one method.
 */
package com.evdeno.listeners;

public interface SysBleStatusListener {
    public void stateChange(int state);
}
