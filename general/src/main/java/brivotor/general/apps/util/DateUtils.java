package brivotor.general.apps.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import brivotor.general.apps.ui.enums.AllFlavors;

/**
 * Date texts of the API's "yyyy-MM-dd'T'HH:mm:ss" times.
 */
public class DateUtils {

    /**
     * The clock time ("HH:mm") of the time; a text that is no such time comes back as it is.
     */
    public static String getHHmm3(Context context, String time) {
        Locale locale = new Locale(GlobalMethods.getCurrentFlavor(context) == AllFlavors.ANEWS ? "en" : "tr");
        try {
            return new SimpleDateFormat("HH:mm", locale).format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
