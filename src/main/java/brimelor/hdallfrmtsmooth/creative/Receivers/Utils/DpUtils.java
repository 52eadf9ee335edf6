package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DpUtils {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
