/*
 * Static click throttle shared by every caller: a call less than 500 ms after the last accepted
 * one returns true and does not move that reference time.
 */
package com.beldelin.sns.net_engine.toolutils;

/**
 * 防止快速重复点击
 */
public final class FastDoubleClickTest {

    private FastDoubleClickTest() {
    }

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: a click accepted at 1000 makes a call at 1300 return true, while a call at 1500
        // returns false and becomes the new reference.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
