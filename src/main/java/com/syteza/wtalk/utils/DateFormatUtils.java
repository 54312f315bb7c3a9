/*
 * Formats dates, clock times and durations for display. formatDate compares the date's year with
 * the current year in the default-locale calendar. It then uses Android DateUtils formatting
 * without the year for the current year and with the year otherwise, optionally abbreviating the
 * month. The clock formatters build zero-padded 24-hour strings from Calendar fields.
 */
package com.syteza.wtalk.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
  public static String formatDate(Context context, Date date, boolean abbrevMonth) {
    return isTheSameYear(date, new Date()) ?
      formatShortDate(context, date, abbrevMonth) :
      formatLongDate(context, date, abbrevMonth);
  }

  public static boolean isTheSameYear(Date date1, Date date2) {
    Calendar time1 = constructCalendar(date1);
    Calendar time2 = constructCalendar(date2);

    // Only the YEAR field counts, in the default time zone: Dec 31 and the following Jan 1 differ,
    // while Jan 1 and Dec 31 of the same year match.
    return time1.get(Calendar.YEAR) == time2.get(Calendar.YEAR);
  }

  public static Calendar constructCalendar(Date date1) {
    Calendar time = Calendar.getInstance(Locale.getDefault());
    time.setTimeInMillis(date1.getTime());
    return time;
  }

  public static String formatTimeHMS(Date date) {
    Calendar cal = Calendar.getInstance(Locale.getDefault());
    cal.setTimeInMillis(date.getTime());
    int hours = cal.get(Calendar.HOUR_OF_DAY);
    int minutes = cal.get(Calendar.MINUTE);
    int seconds = cal.get(Calendar.SECOND);

    String stringTime = "";
    // Each field below 10 gets a leading zero, so 9:05:07 becomes "09:05:07" and 14:30:00 stays
    // "14:30:00".
    if (hours < 10)
      stringTime = stringTime + "0";
    stringTime = stringTime + "" + hours + ":";

    if (minutes < 10)
      stringTime = stringTime + "0";
    stringTime = stringTime + minutes + ":";

    if (seconds < 10)
      stringTime = stringTime + "0";
    stringTime = stringTime + seconds;

    return stringTime;
  }

  public static String formatTimeHM(Date date) {
    Calendar cal = Calendar.getInstance(Locale.getDefault());
    cal.setTimeInMillis(date.getTime());
    int hours = cal.get(Calendar.HOUR_OF_DAY);
    int minutes = cal.get(Calendar.MINUTE);

    String stringTime = "";
    if (hours < 10)
      stringTime = stringTime + "0";
    stringTime = stringTime + "" + hours + ":";

    if (minutes < 10)
      stringTime = stringTime + "0";
    stringTime = stringTime + minutes;

    return stringTime;
  }

  public static String formatShortDate(Context context, Date date, boolean abbrevMonth) {
    // FORMAT_NO_YEAR drops the year, and the rest of the layout follows the context's locale.
    int flags = android.text.format.DateUtils.FORMAT_NO_YEAR;
    if (abbrevMonth) {
      flags |= android.text.format.DateUtils.FORMAT_ABBREV_MONTH;
    }
    return android.text.format.DateUtils.formatDateTime(context, date.getTime(), flags);
  }

  public static String formatLongDate(Context context, Date date, boolean abbrevMonth) {
    int flags = android.text.format.DateUtils.FORMAT_SHOW_YEAR;
    if (abbrevMonth) {
      flags |= android.text.format.DateUtils.FORMAT_ABBREV_MONTH;
    }
    return android.text.format.DateUtils.formatDateTime(context, date.getTime(), flags);
  }


  public static String formatSecondsToHMS(long timeInSeconds) {
    // Example: 3725 gives hours 1 with 125 left, then minutes 2 and seconds 5, so "01:02:05". With
    // no hours the hour part is omitted, so 125 gives "02:05".
    long hours = timeInSeconds / 3600;
    long secondsLeft = timeInSeconds - hours * 3600;
    long minutes = secondsLeft / 60;
    long seconds = secondsLeft - minutes * 60;

    String formattedTime = "";
    // Hours of 10 or more are neither padded nor capped, so 360000 gives "100:00:00".
    if (hours > 0) {
      if (hours < 10)
        formattedTime += "0";
      formattedTime += hours + ":";
    }

    if (minutes < 10)
      formattedTime += "0";
    formattedTime += minutes + ":";

    if (seconds < 10)
      formattedTime += "0";
    formattedTime += seconds;

    return formattedTime;
  }


  public static String formatTimeHMS(Long timestamp) {
    // A null Long throws NullPointerException when it is unboxed for new Date.
    return formatTimeHMS(new Date(timestamp));
  }

  public static String formatTimeHM(Long timestamp) {
    return formatTimeHM(new Date(timestamp));
  }

}
