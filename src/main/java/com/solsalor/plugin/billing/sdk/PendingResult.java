package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.BillingError;

/**
 * Represents the result of an asynchronous billing operation.
 * 
 */
interface PendingResult {

  /**
   * Returns <code>true</code> if the operation has been completed, 
   * <code>false</code> otherwise.
   * 
   * @return true if the operation has been completed, false otherwise
   */
  boolean isDone();

  /**
   * Returns operation result if {@link #isDone()} returns <code>true</code>,
   * <code>null</code> otherwise.
   * 
   * @return operation result
   */
  Object getResult();

  /**
   * Returns the operation error if {@link #isDone()} returns <code>true</code>,
   * <code>null</code> otherwise.
   * 
   * @return the operation error
   */
  BillingError getError();

}
