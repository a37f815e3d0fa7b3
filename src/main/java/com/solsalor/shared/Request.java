package com.solsalor.shared;

/**
 * A message that a loader registered for its id handles; the loader's answer is a list of
 * follow-up actions.
 */
public abstract class Request extends Action {

}
