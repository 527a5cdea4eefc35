package com.galdeza.strike.util;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to px on the device's screen (no Context needed).
     */
    public static float dp2px(float dp) {
        // Uses the system display metrics. For example, 10 dp at density 3 gives 30 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
