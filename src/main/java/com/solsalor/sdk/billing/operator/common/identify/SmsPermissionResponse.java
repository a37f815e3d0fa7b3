/*
 * Resumes MoIdentificationHandler's SMS identification after a runtime permission prompt. It
 * captures the handler, permission service, activity, session and SMS request when the request is
 * made. When the answer arrives, it either sends the SMS through the handler or reports a failed
 * request.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.sdk.billing.operator.common.request.SmsPurchaseRequest;

import java.util.List;

class SmsPermissionResponse implements OnPermissionResponse{
	
	final MoIdentificationHandler owner;
	private final PermissionService permissionService;
	private final Activity activity;
	private final SunshineSession resultListener;
	private final SmsPurchaseRequest request;
	
	public SmsPermissionResponse(MoIdentificationHandler owner, PermissionService permissionService, Activity activity, 
			SunshineSession resultListener, SmsPurchaseRequest request) {
		this.owner = owner;
		this.permissionService = permissionService;
		this.activity = activity;
		this.resultListener = resultListener;
		this.request = request;
	}

	@Override
	public void onPermissionResponse(int requestCode, List permissions) {
		// The grant is judged only by whether SEND_SMS is reported as granted in the returned
		// list; requestCode is ignored.
		if(permissionService.isGranted(permissions, Manifest.permission.SEND_SMS)){
			Log.d(MoIdentificationHandler.TAG, "Permission granted, sending sms");
			owner.sendSms(activity, resultListener, request);
		} else{
			Log.d(MoIdentificationHandler.TAG, "Permission denied");
			// A denial ends the step with the same MO_IDENTIFICATION_ERROR and REQUEST_FAILED
			// events as a failed message build in sendSms.
			owner.reportRequestFailed(resultListener);
		}
	}
	
}
