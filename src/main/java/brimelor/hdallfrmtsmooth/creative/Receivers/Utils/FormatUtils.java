package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import java.util.Locale;

/**
 * Formats byte counts as human text ("512 B", "1.5 MB").
 */
public class FormatUtils {

    /** si true counts in steps of 1000, false in steps of 1024. */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int exponent = 0;
        while (value >= unit && exponent < 6) {
            value /= unit;
            exponent++;
        }
        return String.format(Locale.US, "%.1f %cB", value, "KMGTPE".charAt(exponent - 1));
    }
}
