/*
 * Parses single HLS media-playlist lines, keeping EXT-X-DATERANGE and EXT-X-PROGRAM-DATE-TIME
 * entries in two lists held by one process-wide instance from getInstance. Callers feed lines one
 * at a time to ParseCustomTags. A date-range line must carry ID, START-DATE, X-DAION-SID,
 * X-DAION-DUR and DURATION, or a ParserException is thrown. Both lists are trimmed from the oldest
 * end to dateRangeSize entries. The getters return the live lists, so they reflect every line
 * parsed so far by any caller.
 */
package com.melrino.daion.media3.util;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomTagParser {

    private static final String TAG_PROGRAM_DATE_TIME = "#EXT-X-PROGRAM-DATE-TIME";
    private static final String TAG_DATERANGE = "#EXT-X-DATERANGE";


    /**
     * The attribute named ID only (after the tag's colon or a comma), not X-DAION-SID.
     */
    private static final Pattern REGEX_DATERANGE_ID = Pattern.compile("[:,]ID=\"(.+?)\"");
    private static final Pattern REGEX_DATERANGE_START_DATE =
            Pattern.compile("START-DATE=\"(.+?)\"");
    /**
     * Matches an unquoted number of the attribute named DURATION only, not PLANNED-DURATION.
     */
    private static final Pattern REGEX_DATERANGE_DURATION = Pattern.compile("[:,]DURATION=([\\d\\.]+)\\b");

    private static final Pattern REGEX_DATERANGE_X_DAION_SID =
            Pattern.compile("X-DAION-SID=\"(.+?)\"");
    private static final Pattern REGEX_DATERANGE_X_DAION_DURATION =
            Pattern.compile("X-DAION-DUR=\"(.+?)\"");



    /**
     * Matches {$NAME} references; group 1 is the variable name.
     */
    private static final Pattern REGEX_VARIABLE_REFERENCE = Pattern.compile("\\{\\$([a-zA-Z0-9\\-_]+)\\}");


    private static CustomTagParser customTagParser = null;
    /**
     * Cap shared by both lists, applied only after a line of the matching kind is parsed.
     */
    private int dateRangeSize = 5;

    public static final class DateRanges {
        public final long startDate;
        public final double duration;
        public final String id;
        public final String daionSid;
        public final long daionDuration;
        /**
         * Takes daionDuration before id, unlike the field order. startDate is microseconds since
         * the epoch, duration is the DURATION attribute and daionDuration is X-DAION-DUR as a
         * whole number.
         */
        public DateRanges(long startdate, double duration, long daionduration,String id,String daionSid){
            this.startDate = startdate;
            this.duration = duration;
            this.daionDuration = daionduration;
            this.id = id;
            this.daionSid = daionSid;
        }
    }

    public static final class ProgramDateTime {
        public long startDate;
        public long endDate;
        public long duration;
        public ProgramDateTime(long startDate){
            this.startDate = startDate;
        }
        public void setEndDate(long endDate){
            this.endDate = endDate;
            this.calculateDuration();
        }
        /**
         * endDate minus startDate in the same unit, recomputed on each setEndDate and 0 until
         * then.
         */
        private void calculateDuration(){
            this.duration = endDate - startDate;
        }

    }
    private List<DateRanges> dateRanges = new ArrayList<>();
    private List<ProgramDateTime> programDateTimes = new ArrayList<>();

    private CustomTagParser(){}

    /**
     * Created on the first call. The second null check inside the lock keeps two threads that both
     * saw null from each creating an instance.
     */
    public static CustomTagParser getInstance(){
        if(customTagParser == null){
            synchronized (CustomTagParser.class){
                if(customTagParser == null){
                    customTagParser = new CustomTagParser();
                }
            }
        }
        return customTagParser;
    }


    /**
     * Parses a required attribute as a double without variable substitution. A missing match
     * throws ParserException, and a match such as 1.2.3 that the pattern allows throws
     * NumberFormatException.
     */
    private static double parseDoubleAttr(String line, Pattern pattern) throws ParserException {
        return Double.parseDouble(parseStringAttr(line, pattern, Collections.emptyMap()));
    }

    private static String parseStringAttr(String line, Pattern pattern, Map<String, String> variableDefinitions) throws ParserException {
        String value = parseOptionalStringAttr(line, pattern, variableDefinitions);
        if (value != null) {
            return value;
        } else {
            // ParserException extends IOException, which lets ParseCustomTags surface it through
            // its throws clause.
            throw ParserException.createForUnsupportedContainerFeature(
                    "Couldn't match " + pattern.pattern() + " in " + line);
        }
    }

    private static String parseOptionalStringAttr(String line, Pattern pattern, Map<String, String> variableDefinitions) {
        return parseOptionalStringAttr(line, pattern, null, variableDefinitions);
    }


    private static String parseOptionalStringAttr(
            String line, Pattern pattern, String defaultValue, Map<String, String> variableDefinitions) {
        Matcher matcher = pattern.matcher(line);
        // Group 1 is the captured value; substitution runs only when a value was found and the map
        // is non-empty.
        String value = matcher.find() ? Assertions.checkNotNull(matcher.group(1)) : defaultValue;
        return !variableDefinitions.isEmpty() && value != null
                ? replaceVariableReferences(value, variableDefinitions)
                : value;
    }

    private static String replaceVariableReferences(
            String string, Map<String, String> variableDefinitions) {
        Matcher matcher = REGEX_VARIABLE_REFERENCE.matcher(string);
        StringBuffer stringWithReplacements = new StringBuffer();
        // Unknown names skip appendReplacement, so the next append copies their text unchanged.
        // quoteReplacement keeps $ and \ in values literal, and "a{$x}b" with x=1 gives "a1b".
        while (matcher.find()) {
            String groupName = matcher.group(1);
            if (variableDefinitions.containsKey(groupName)) {
                matcher.appendReplacement(
                        stringWithReplacements, Matcher.quoteReplacement(variableDefinitions.get(groupName)));
            }
        }
        matcher.appendTail(stringWithReplacements);
        return stringWithReplacements.toString();
    }

    public void ParseCustomTags(String line) throws IOException {

        // Always empty here, so attribute values are used exactly as written.
        Map<String, String> variableDefinitions = new HashMap<>();
        if (line.startsWith(TAG_DATERANGE)) {
            // Any of these five required lookups can throw before anything is stored, leaving the
            // list unchanged.
            String dateRangeId = parseStringAttr(line, REGEX_DATERANGE_ID, variableDefinitions);
            String startDate = parseStringAttr(line, REGEX_DATERANGE_START_DATE, variableDefinitions);
            String daionSid = parseStringAttr(line, REGEX_DATERANGE_X_DAION_SID, variableDefinitions);
            String daionRanges = parseStringAttr(line, REGEX_DATERANGE_X_DAION_DURATION, variableDefinitions);
            double received_duration = parseDoubleAttr(line, REGEX_DATERANGE_DURATION);
            if(dateRanges.size() == 0) {
                // START-DATE is parsed to epoch milliseconds and stored as microseconds.
                // X-DAION-DUR must be a whole number, or Long.parseLong throws
                // NumberFormatException.
                dateRanges.add(new DateRanges(C.msToUs(Util.parseXsDateTime(startDate)), received_duration, Long.parseLong(daionRanges), dateRangeId, daionSid));
            }else{
                // Only keep date ranges that start after the latest one already stored.
                if(dateRanges.get(dateRanges.size()-1).startDate < C.msToUs(Util.parseXsDateTime(startDate))) {
                    dateRanges.add(new DateRanges(C.msToUs(Util.parseXsDateTime(startDate)), received_duration, Long.parseLong(daionRanges), dateRangeId, daionSid));
                }
            }
            // Ranges are added in ascending start order, so index 0 holds the oldest. Removing
            // from the front keeps the latest dateRangeSize ranges; with the default 5, a sixth
            // range evicts the first.
            while (dateRanges.size()> dateRangeSize){
                dateRanges.remove(0);
            }
        }else if(line.startsWith(TAG_PROGRAM_DATE_TIME)){
            if(programDateTimes.size() == 0) {
                // A tag is stored only while the list is empty. Its date is the text after the
                // first colon, converted to microseconds.
                ProgramDateTime programDateTime = new ProgramDateTime(C.msToUs(Util.parseXsDateTime(line.substring(line.indexOf(':') + 1))));
                programDateTimes.add(programDateTime);
            }else{
                if(programDateTimes.size()!=0){
                }
            }
            while (programDateTimes.size()> dateRangeSize){
                programDateTimes.remove(0);
            }
        }
    }

    /**
     * Returns the internal list itself, so later parses change what the caller holds.
     */
    public List<DateRanges> getDateRanges(){
        return dateRanges;
    }
    public List<ProgramDateTime> getProgramDateTimes(){
        return programDateTimes;
    }

    /**
     * A new cap trims date ranges at the next date-range line and program date times at the next
     * program-date-time line; nothing is trimmed here.
     */
    public void setDateRangeSize(int size){
        dateRangeSize = size;
    }


}
