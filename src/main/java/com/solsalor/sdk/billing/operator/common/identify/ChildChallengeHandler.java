package com.solsalor.sdk.billing.operator.common.identify;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.sdk.billing.operator.common.ui.challenge.ChildChallengeCodes;
import com.solsalor.util.LogTag;

/**
 * This handler is responsible for evaluating the custom child challenge result.
 */
public class ChildChallengeHandler implements FlowHandler {

	/**
	 * Any exception, such as a missing first parameter, a non-String value or a non-numeric
	 * string, is treated as a failed challenge, so every call ends with exactly one success or
	 * failure event.
	 */
	@Override
	public void handle(
			Activity activity,
			FlowHost controller,
			ModuleContext core,
			SunshineSession resultListener,
			Object... params) {
		
		/* Evaluates the result passed as the first parameter. The clientResponse 
		 * is this result, on String type. If it equals the success code, then
		 * notifies that the challenge succeeded, otherwise notifies that it
		 * failed. */
		try {
			String clientResponse = (String) params[0];
			int result = Integer.parseInt(clientResponse);
			if(result == ChildChallengeCodes.SUCCESS){
				resultListener.onEvent(FlowEvent.DO_CHILD_CHALLENGE_SUCCESS);
			} else {
				resultListener.onEvent(FlowEvent.DO_CHILD_CHALLENGE_FAILURE);
			}
			
		} catch (Exception e) {
			Log.e(LogTag.SDK.getTag(this.getClass()), 
					"Exception occurred in evauating child challenge.\n" +
					"The exception message was: " + e.getMessage()
			);
			resultListener.onEvent(FlowEvent.DO_CHILD_CHALLENGE_FAILURE);
		}
        
	}

}
