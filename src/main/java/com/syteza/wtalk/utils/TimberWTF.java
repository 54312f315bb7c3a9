/*
 * Runtime exception that reports itself through Timber.wtf as soon as it is constructed, whether
 * or not it is thrown.
 */
package com.syteza.wtalk.utils;

import timber.log.Timber;

public class TimberWTF extends RuntimeException {
  public TimberWTF(String detailMessage) {
    super(detailMessage);
    Timber.wtf(this);
  }

  public TimberWTF(Throwable throwable, String detailMessage) {
    super(detailMessage, throwable);
    Timber.wtf(this, detailMessage);
  }
}
