/*
 * Base for the callbacks that MainThreadBillingServiceProvider polls or waits on. It holds a done
 * flag, a result and an error, and completion sets the flag and wakes every thread waiting on this
 * object's monitor.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.FlexionBillingCallback;

/**
 * {@link FlexionBillingCallback} implementation that is used for
 * {@link PendingResult}.
 * 
 */
abstract class PendingResultCallback implements PendingResult, FlexionBillingCallback {

  final MainThreadBillingServiceProvider service;

  /**
   * The flag is volatile so isDone can be read without taking the monitor.
   */
  protected volatile boolean isDone;
  protected Object result;
  protected BillingError error;

  PendingResultCallback(final MainThreadBillingServiceProvider service) {
    this.service = service;
  }

  @Override
  public boolean isDone() {
    return isDone;
  }

  @Override
  public Object getResult() {
    return result;
  }

  @Override
  public BillingError getError() {
    return error;
  }

  /**
   * The caller must hold this object's monitor, or notifyAll throws IllegalMonitorStateException.
   * Every caller shown here is synchronized.
   */
  protected void markDone() {
    isDone = true;
    this.notifyAll();
  }

  @Override
  public synchronized void onError(BillingError errorInfo) {
    error = errorInfo;
    markDone();
  }

}
