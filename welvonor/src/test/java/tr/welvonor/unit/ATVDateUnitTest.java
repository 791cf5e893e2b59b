/*
 * Tests ATVDateUnit parsing of "/Date(ms±hhmm)/" strings and of plain local date-time text. The
 * hour and date strings are given in the channel's time.
 */
package tr.welvonor.unit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ATVDateUnitTest {

    @Test
    public void readsBothFormsInChannelTimeWithTheirOffset() {
        // 1500000000000 ms is 2017-07-14 02:40 UTC
        ATVDateUnit ms = new ATVDateUnit("/Date(1500000000000+0300)/");
        // The milliseconds are kept as written; the offset only shifts the hour and date strings.
        assertEquals(1500000000000L, ms.getTimeMillis());
        // 02:40 UTC plus 3 hours gives 05:40.
        assertEquals("05:40", ms.getChannelHourString());
        assertEquals("2017-07-14", ms.getChannelDateString());

        ATVDateUnit west = new ATVDateUnit("/Date(1500000000000-0500)/");
        // 02:40 UTC minus 5 hours gives 21:40 on the day before, 2017-07-13.
        assertEquals("21:40", west.getChannelHourString());
        assertEquals("2017-07-13", west.getChannelDateString());

        // wall-clock time of the channel, +03:00
        ATVDateUnit text = new ATVDateUnit("2017-07-14T05:40:00");
        // Text without an offset is read at +03:00, so 05:40 local is 02:40 UTC, 1500000000000 ms.
        assertEquals(1500000000000L, text.getTimeMillis());
        assertEquals("05:40", text.getChannelHourString());
    }

    @Test
    public void unreadableOrMissingDateIsZero() {
        // A day-first dotted date is not read, and null input also gives 0 rather than an
        // exception.
        assertEquals(0L, new ATVDateUnit("14.07.2017 05:40").getTimeMillis());
        assertEquals(0L, new ATVDateUnit(null).getTimeMillis());
    }
}
