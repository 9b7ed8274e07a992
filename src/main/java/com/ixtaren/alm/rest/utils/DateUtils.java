/*
 * Three fixed patterns convert field text to java.time values and back. Parsing demands exactly
 * the pattern, while formatting passes null through as null.
 */
package com.ixtaren.alm.rest.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Conversion of the date and time values that ALM writes in entity fields
 */
public final class DateUtils {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private DateUtils() {
    }

    public static LocalDate parseDate(String value) {
        // Text that does not match the pattern throws DateTimeParseException, and null throws
        // NullPointerException, so callers must check for an absent value first.
        return LocalDate.parse(value, DATE);
    }

    public static LocalDateTime parseDateTime(String value) {
        return LocalDateTime.parse(value, DATE_TIME);
    }

    public static LocalTime parseTime(String value) {
        // Seconds are required: "07:30" fails to parse.
        return LocalTime.parse(value, TIME);
    }

    public static String dateToString(LocalDate date) {
        // Returns null for null instead of throwing, unlike the parse methods.
        return date == null ? null : DATE.format(date);
    }

    public static String dateTimeToString(LocalDateTime dateTime) {
        // Fractional seconds are dropped, because the pattern stops at whole seconds.
        return dateTime == null ? null : DATE_TIME.format(dateTime);
    }

    public static String timeToString(LocalTime time) {
        // LocalTime.of(7, 30) formats as "07:30:00".
        return time == null ? null : TIME.format(time);
    }
}
