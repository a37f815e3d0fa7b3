/*
 * Starts a Fortumo purchase and reads its result. Building the params stores the item type and
 * developer payload on the instance. launch then makes sure every permission
 * FortumoPermissionHandler requires is granted before the handler continues. parsePurchase later
 * passes the result intent to the processor together with the stored payload and type. For this
 * reason the params for a purchase must be built on the same instance before its result is parsed.
 */
package com.solsalor.sdk.billing.fortumo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.compat.impl.permission.PermissionServiceProvider;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.spi.impl.AbstractPurchaseInitiator;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FortumoPurchaseInitiator extends AbstractPurchaseInitiator {

    /**
     * The same code is passed to requestPermission and, in the already-granted path, to
     * onPermissionResponse, so the handler sees one request code either way.
     */
    static final int PERMISSION_REQUEST_CODE = 234567;
    private static final String TAG = FortumoPurchaseInitiator.class.getSimpleName();
    private final FortumoPurchaseProcessor purchaseService;
    private String developerPayload;
    private ItemType itemType;

    FortumoPurchaseInitiator(FortumoPurchaseProcessor purchaseService) {
        this.purchaseService = purchaseService;
    }

    /**
     * Returns only the required permissions the service reports as not granted, in the handler's
     * order; the list is empty when all are granted.
     */
    private List findMissingPermissions(PermissionService permissionService) {
        List<String> permissionsList = new ArrayList<String>();
        for (String permission : (List<String>) FortumoPermissionHandler.getRequiredPermissions()) {
            if (!permissionService.hasPermission(permission)) {
                permissionsList.add(permission);
            }
        }
        return permissionsList;
    }

    @Override
    public int getRequestCode() {
        return PERMISSION_REQUEST_CODE;
    }

    protected FortumoPurchaseParams createPurchaseParams(int purchaseTicketId, CompleteItem request) {
        return new FortumoPurchaseParams(purchaseTicketId, request);
    }

    /**
     * itemType and developerPayload are kept for parsePurchase. A later purchase overwrites them,
     * so one instance tracks one purchase at a time.
     */
    public FortumoPurchaseParams preparePurchase(String itemId, ItemType itemType, String developerPayload, Map extras) throws BillingServiceProviderException {
        this.itemType = itemType;
        this.developerPayload = developerPayload;
        // This calls the base-class method explicitly. Calling createPurchaseParams without super
        // would reach the override below, which calls preparePurchase again and recurses without
        // end.
        return (FortumoPurchaseParams) super.createPurchaseParams(itemId, itemType, developerPayload, extras);
    }

    @Override
    public Purchase parsePurchase(Intent result) throws BillingServiceProviderException {
        // If no params were prepared on this instance, developerPayload and itemType are still
        // null when passed on.
        return purchaseService.processPaymentResult(result, developerPayload, itemType);
    }

    @Override
    public void launch(Activity activity, Parcelable purchaseParams) {
        requestPermissions(activity, (FortumoPurchaseParams) purchaseParams);
    }

    public void requestPermissions(Activity activity, FortumoPurchaseParams params) {
        FortumoPermissionHandler permissionCallback = new FortumoPermissionHandler(activity, params);
        PermissionServiceProvider provider = new PermissionServiceProvider();
        // The permission service is chosen for the device's running SDK level.
        PermissionService permissionService = provider.get(DefaultClientContext.getInstance().getContext(), Build.VERSION.SDK_INT);

        List<String> permissionsList = findMissingPermissions(permissionService);
        // If any permission is missing, only those are requested and the handler is called back
        // later. Otherwise the handler runs at once with the precomputed results, within this
        // call.
        if (!permissionsList.isEmpty()) {
            Log.d(TAG, "Need to ask following permissions: " + permissionsList);
            permissionService.requestPermission(permissionCallback, PERMISSION_REQUEST_CODE, permissionsList);
        } else {
            Log.d(TAG, "All the necessary permissions have already been granted: " + FortumoPermissionHandler.getRequiredPermissions());
            permissionCallback.onPermissionResponse(PERMISSION_REQUEST_CODE, FortumoPermissionHandler.getPermissionResults());
        }
    }

    @Override
    protected Parcelable createPurchaseResult(int purchaseTicketId, CompleteItem request) {
        // Routes the base class's result creation to the int-and-item factory method, so
        // subclasses can change the params type in one place.
        return createPurchaseParams(purchaseTicketId, request);
    }

    @Override
    public Parcelable createPurchaseParams(String itemId, ItemType itemType, String developerPayload, Map extras) throws BillingServiceProviderException {
        // This public override and preparePurchase both record itemType and developerPayload
        // before building the params.
        return preparePurchase(itemId, itemType, developerPayload, extras);
    }

}
