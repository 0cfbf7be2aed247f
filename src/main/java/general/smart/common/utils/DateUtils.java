package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for the UI module.
 */
public class DateUtils {

    /** A play position in milliseconds as mm:ss, or hh:mm:ss from an hour up. */
    public static String generateTime(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A time in milliseconds as yyyy-MM-dd. */
    public static String getDateThree(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
