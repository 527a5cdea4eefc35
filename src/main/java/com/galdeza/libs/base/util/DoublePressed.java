package com.galdeza.libs.base.util;

/**
 * Guard against repeated taps: true when the previous accepted tap was less than the interval
 * ago (then the tap is to be ignored).
 */
public class DoublePressed {
    private static final long DEFAULT_INTERVAL = 500;
    /**
     * This is shared by every caller, so a tap anywhere blocks the others. Taps at 0, 400 and 800
     * ms are accepted, ignored and accepted, because ignored taps do not move lastTime.
     */
    private static long lastTime;

    public static boolean onDoublePressed() {
        return onDoublePressed(true, DEFAULT_INTERVAL);
    }

    /**
     * @param remember false checks without counting this tap as the last one
     */
    public static synchronized boolean onDoublePressed(boolean remember, long interval) {
        long now = System.currentTimeMillis();
        if (now - lastTime < interval) {
            return true;
        }
        if (remember) {
            lastTime = now;
        }
        return false;
    }
}
