/*
 * Singleton Executor that runs each command at once on the calling thread, so any exception the
 * command throws reaches the caller.
 */
package com.syteza.apiv3.client.impl;

import java.util.concurrent.Executor;

public final class SameThreadExecutor implements Executor {

  private static final Executor instance = new SameThreadExecutor();

  public static Executor getInstance() {
    return instance;
  }

  private SameThreadExecutor() {
  }

  public void execute(Runnable command) {
    command.run();
  }

}
