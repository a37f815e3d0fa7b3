package com.solsalor.shared.flow.setup;

import com.solsalor.shared.Request;

/**
 * Sets up billing on the server for the providers the client manages.
 */
public abstract class SetupFlow extends Request {

}
