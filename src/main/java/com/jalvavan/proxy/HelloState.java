package com.jalvavan.proxy;

/** Whether the ECG analysis takes samples, and whether a measurement runs. */
public class HelloState {
    public static boolean enabled = true;
    public static boolean running = false;
}
