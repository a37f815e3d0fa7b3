package com.solsalor.sdk.billing.flow.operator.error;

/**
 * Why an operator billing purchase failed, handed on with the flow's error event.
 */
public enum ErrorCode {

	INTERNAL_ERROR

}
