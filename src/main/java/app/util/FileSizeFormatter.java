package app.util;

import java.util.Locale;

/**
 * Byte counts as short text, e.g. 1572864 as "1.5 MB".
 */
public class FileSizeFormatter {

    /** si counts in steps of 1000, otherwise of 1024. */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int exp = 0;
        while (value >= unit) {
            value /= unit;
            exp++;
        }
        return String.format(Locale.US, "%.1f %sB", value, "KMGTPE".charAt(exp - 1));
    }
}
