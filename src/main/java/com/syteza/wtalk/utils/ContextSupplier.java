/*
 * Wraps one Context as a Guava Supplier so it can feed Suppliers.compose, and get() returns that
 * same instance each time.
 */
package com.syteza.wtalk.utils;

import android.content.Context;

import com.google.common.base.Supplier;

public class ContextSupplier implements Supplier<Context> {
  private final Context context;

  private ContextSupplier(Context context) {
    this.context = context;
  }

  public static ContextSupplier of(Context context) {
    return new ContextSupplier(context);
  }

  @Override
  public Context get() {
    return context;
  }
}
