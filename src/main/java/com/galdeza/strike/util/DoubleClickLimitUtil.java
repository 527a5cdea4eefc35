/*
 * Reports whether this call comes less than 500 ms after the previous one; every call, repeated or
 * not, resets the shared timestamp.
 */
package com.galdeza.strike.util;

//判断短时间内是否重复点击
public class DoubleClickLimitUtil {
    private static final long SPACE = 500;//间隔 500ms
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        boolean isDouble = false;
        long currentTime = System.currentTimeMillis();
        if((currentTime-lastClickTime)<SPACE){
            isDouble = true;
        }
        lastClickTime = currentTime;
        return isDouble;
    }
}
