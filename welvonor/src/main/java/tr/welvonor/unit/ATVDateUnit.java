package tr.welvonor.unit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date sent by the API, shown in the channel's time. Two forms are accepted:
 * "/Date(1500000000000+0300)/" (epoch milliseconds and the channel's UTC offset) and
 * "2017-07-14T05:40:00" (channel wall-clock time, offset +03:00). A missing or unreadable date
 * gives 0. Only primitive fields, so Gson can serialise the models holding it.
 */
public class ATVDateUnit {

    private static final Pattern MS_DATE_PATTERN = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /**
     * The channel's offset from UTC when the date carries none, in minutes (+03:00).
     */
    private static final int CHANNEL_OFFSET_MINUTES = 180;

    private long timeMillis;
    private int offsetMinutes = CHANNEL_OFFSET_MINUTES;

    public ATVDateUnit(String dateString) {
        if (dateString == null) return;

        Matcher matcher = MS_DATE_PATTERN.matcher(dateString);
        if (matcher.find()) {
            timeMillis = Long.parseLong(matcher.group(1));
            String offset = matcher.group(2);
            if (offset != null) {
                // "+0300" is 3 hours and 0 minutes ahead of UTC.
                int minutes = Integer.parseInt(offset.substring(1, 3)) * 60 + Integer.parseInt(offset.substring(3, 5));
                offsetMinutes = offset.charAt(0) == '-' ? -minutes : minutes;
            }
        } else {
            try {
                // Text after the seconds, such as fractions, is ignored.
                timeMillis = createFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateString).getTime();
            } catch (ParseException e) {
                timeMillis = 0;
            }
        }
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Hour and minute in channel time, e.g. "21:45".
     */
    public String getChannelHourString() {
        return createFormat("HH:mm").format(new Date(timeMillis));
    }

    /**
     * Day in channel time, e.g. "2017-07-14".
     */
    public String getChannelDateString() {
        return createFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }

    private SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(new SimpleTimeZone(offsetMinutes * 60 * 1000, "Channel"));
        return format;
    }
}
