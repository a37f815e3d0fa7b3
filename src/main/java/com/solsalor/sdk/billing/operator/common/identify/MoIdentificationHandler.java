/*
 * Runs the mobile-originated identification step of operator billing. It shows a progress panel,
 * optionally runs a child challenge, then either sends an identification SMS or, for a non-SMS
 * purchase request, reports success at once. For SMS requests the SEND_SMS permission is checked
 * first. If it is missing, an SmsPermissionResponse is registered; it later calls back into the
 * package-visible sendSms or reportRequestFailed. sendSms builds the body from two shared-context
 * properties and the request's first keyword, then hands delivery to an SmsCallbackImpl bound to
 * the same session.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.flow.operator.error.ErrorCode;
import com.solsalor.sdk.billing.operator.common.sms.SmsCallback;
import com.solsalor.sdk.billing.operator.common.sms.SmsSender;
import com.solsalor.sdk.billing.operator.common.sms.impl.DefaultSmsSender;
import com.solsalor.sdk.billing.operator.common.request.PurchaseRequest;
import com.solsalor.sdk.billing.operator.common.request.SmsPurchaseRequest;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.sms.message.SmsMessage;
import com.solsalor.spi.billing.common.client.BillingError;

import java.util.Arrays;

public class MoIdentificationHandler implements FlowHandler {
	
	static final String TAG = "Flexion-" + MoIdentificationHandler.class.getSimpleName();
	
	private static final long timeoutMs = 5000;
    static final long waitSeconds = 9;
    
    /**
     * Singletons fetched once when the handler is constructed; every method below reads services
     * through these fields.
     */
    final IBillingContext billingContext = BillingContext.getInstance();
    final ClientContext services = DefaultClientContext.getInstance();
    

    private SmsCallback createCallback(SunshineSession resultListener) {
        return new SmsCallbackImpl(this, resultListener);
    }

    void sendSms(Activity activity, SunshineSession resultListener, SmsPurchaseRequest purchaseRequest) {

        SmsSender smsSender = new DefaultSmsSender(activity);
        String location = services.getSharedContext().getStringProperty(ResultCodes.CODE_655361).getValue();
        int keyPart = services.getSharedContext().getIntProperty(ResultCodes.CODE_269156353).getValue();
        
        // Only the first keyword is used here, and only the first destination below; an empty
        // array would throw before any event is sent.
        SmsMessage message = new SmsMessage(purchaseRequest.getKeywords()[0], location, Integer.valueOf(keyPart));
        String body;
		// Only the body build is guarded. A failure there reports REQUEST_FAILED and returns
		// without sending anything.
		try {
			body = message.build();
		} catch (Exception e) {
            reportRequestFailed(resultListener);
            return;
		}
        
        // The callback holds this handler and the session, so the outcome of the send reaches the
        // flow through it rather than being returned from this method.
        SmsCallback smsCallback = createCallback(resultListener);
        
        smsSender.send(purchaseRequest.getDestinations()[0], body, smsCallback);
    }
    
    @SuppressWarnings("boxing")
	private void checkChildChallenge(FlowHost controller, Object... params) {
    	// A missing first parameter means no custom challenge. A present one must be a Boolean,
    	// and a null Boolean would throw when unboxed.
    	boolean hasCustomChallenge = params.length == 0 ? false : (Boolean) params[0];
    	if(hasCustomChallenge) {
    		// The config is taken from the flow host under "childChallengeConfig" and run before
    		// the purchase request is read.
    		ChildChallengeConfig challengeConfig = (ChildChallengeConfig) controller.get("childChallengeConfig");
    		challengeConfig.run();
    	}
    }

	final void reportRequestFailed(SunshineSession resultListener) {
		BillingError error = new BillingError(BillingError.ResponseType.REQUEST_FAILED);
        // The session receives the identification-error event, the purchase-error event, the
        // REQUEST_FAILED error and INTERNAL_ERROR, in that order.
        resultListener.onEvent(FlowEvent.MO_IDENTIFICATION_ERROR, FlowEvent.PURCHASE_ERROR, error, ErrorCode.INTERNAL_ERROR);
	}
    
    /**
     * Each call starts its own new thread, which runs a BackgroundTask holding this handler and
     * the session.
     */
    final void runInBackground(SunshineSession resultListener) {
        Thread thread = new Thread(new BackgroundTask(this, resultListener));
        thread.start();
    }
    
    @Override
    public void handle(Activity activity, FlowHost controller, ModuleContext core, SunshineSession resultListener, Object... params) {
    	
    	// The progress panel is loaded first, so it is showing while the challenge, permission
    	// request or SMS send proceeds.
    	ViewFactory progressFactory = services.getClientModules().getScreen(DialogType.PROGRESS_DIALOG);
        services.getSunshineService().loadPanelWithSession(progressFactory, resultListener, core, activity);
    	
    	checkChildChallenge(controller, params);

        PurchaseRequest purchaseRequest = (PurchaseRequest) controller.get("operatorBillingPurchaseRequest");
        // Any request that is not an SmsPurchaseRequest, including null, skips SMS sending and
        // reports MO_IDENTIFICATION_SUCCESS straight away.
        if (purchaseRequest instanceof SmsPurchaseRequest) {
            SmsPurchaseRequest smsPurchaseRequest = (SmsPurchaseRequest) purchaseRequest;
            PermissionService permissionService = services.getPermissionService();
            if(!permissionService.hasPermission(Manifest.permission.SEND_SMS)){
            	
            	Log.d(TAG, "Permission not granted, requesting...");
            	// Uses request code 1 for the single SEND_SMS permission. The response object
            	// carries everything sendSms needs, so the flow can resume once the user answers.
            	permissionService.requestPermission(new SmsPermissionResponse(this, permissionService, activity, resultListener,
        				smsPurchaseRequest), 1, Arrays.asList(Manifest.permission.SEND_SMS));
            }else{
            	Log.d(TAG, "Permission already granted, sending sms");
            	sendSms(activity, resultListener, smsPurchaseRequest);
            }
        }
        else{
        	resultListener.onEvent(FlowEvent.MO_IDENTIFICATION_SUCCESS);
        }
    }
}
