package com.solsalor.client.component.dialog;

/**
 * The client's progress dialog API; the client context no longer manages one.
 */
@Deprecated
public interface ProgressDialog {
}
