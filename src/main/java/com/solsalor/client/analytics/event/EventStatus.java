package com.solsalor.client.analytics.event;

/**
 * Stage of a billing call reported to analytics.
 */
public enum EventStatus {

    STARTED, SUCCESS

}
