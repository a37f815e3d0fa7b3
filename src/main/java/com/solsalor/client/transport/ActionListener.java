package com.solsalor.client.transport;

import com.solsalor.shared.CodedException;

import java.util.List;

/**
 * Receives the outcome of an asynchronous send, on the background thread.
 */
public interface ActionListener {

    void onResult(List actions);

    void onError(CodedException e);

}
