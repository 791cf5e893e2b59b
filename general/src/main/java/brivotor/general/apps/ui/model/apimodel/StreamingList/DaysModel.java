/*
 * One day of the schedule's day row, built in code rather than by Gson. Its identity is the date
 * string alone.
 */
package brivotor.general.apps.ui.model.apimodel.StreamingList;

import java.util.Objects;

/**
 * One day of the schedule's day row. Two models are the same day when their dates ("dd-MM-yyyy")
 * match.
 */
public class DaysModel {

    private final String dayName;
    private final String dayNumber;
    private final String monthName;
    /**
     * The date string is the only value compared by equals and hashCode. The other three values
     * are for display.
     */
    private final String date;

    public DaysModel(String dayName, String dayNumber, String monthName, String date) {
        this.dayName = dayName;
        this.dayNumber = dayNumber;
        this.monthName = monthName;
        this.date = date;
    }

    public String getDayName() {
        return dayName;
    }

    public String getDayNumber() {
        return dayNumber;
    }

    public String getMonthName() {
        return monthName;
    }

    @Override
    public boolean equals(Object o) {
        // Two days with the same date are equal even if their names differ. Two null dates are
        // also equal, because Objects.equals treats them as equal.
        return o instanceof DaysModel && Objects.equals(date, ((DaysModel) o).date);
    }

    @Override
    public int hashCode() {
        // This matches equals, so days work as keys in hash sets and maps. A null date hashes to
        // 0.
        return Objects.hashCode(date);
    }
}
