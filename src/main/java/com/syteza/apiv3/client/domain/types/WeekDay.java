/*
 * Day-of-week enum that converts each constant to Joda-Time's numeric day constant.
 */
package com.syteza.apiv3.client.domain.types;

import org.joda.time.DateTimeConstants;

public enum WeekDay {
  Sun, Mon, Tue, Wed, Thu, Fri, Sat;

  /**
   * Declaration order starts at Sunday, so ordinal() does not match Joda numbering: Sun has
   * ordinal 0 but maps to SUNDAY, which is 7, and Mon maps to 1.
   */
  public int toDateTimeConstant() {
    int dayOfWeek = -1;
    switch (this) {
      case Mon:
        dayOfWeek = DateTimeConstants.MONDAY;
        break;
      case Tue:
        dayOfWeek = DateTimeConstants.TUESDAY;
        break;
      case Wed:
        dayOfWeek = DateTimeConstants.WEDNESDAY;
        break;
      case Thu:
        dayOfWeek = DateTimeConstants.THURSDAY;
        break;
      case Fri:
        dayOfWeek = DateTimeConstants.FRIDAY;
        break;
      case Sat:
        dayOfWeek = DateTimeConstants.SATURDAY;
        break;
      case Sun:
        dayOfWeek = DateTimeConstants.SUNDAY;
        break;
    }
    return dayOfWeek;
  }
}
