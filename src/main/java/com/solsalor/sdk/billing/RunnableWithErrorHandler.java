/*
 * A Runnable that also offers onException, a hook for reporting exceptions.
 */
package com.solsalor.sdk.billing;

public interface RunnableWithErrorHandler extends Runnable {
	
	public void onException(Exception e);

}
