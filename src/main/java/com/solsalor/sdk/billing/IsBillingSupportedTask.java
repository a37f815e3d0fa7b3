/*
 * Asks the provider whether billing is supported for the task's item type and logs the answer.
 * When supported, it reports onSuccess with the SDK item type; otherwise it reports onError with
 * DefaultBillingError.forItemType.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.BillingSupportedEvent;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;

class IsBillingSupportedTask extends BillingTask {

    IsBillingSupportedTask(BillingServiceProvider provider, ItemType itemType,
                           OnQueryBillingSupportedCallback callback, FlexionAnalytics analytics) {
        super(provider, itemType, callback, analytics);
    }

    @Override
    protected void execute() throws BillingServiceProviderException {
        com.solsalor.spi.billing.shared.domain.ItemType itemType = toSpiItemType();
        // A BillingServiceProviderException thrown here leaves execute before anything is logged
        // or reported.
        boolean billingSupported = provider.isBillingSupported(itemType);

        // The event records the SPI enum name, while both callback paths pass the SDK item type.
        analytics.log(new BillingSupportedEvent(itemType.name(), billingSupported));

        if (billingSupported) {
            ((OnQueryBillingSupportedCallback) callback).onSuccess(getItemType());
        } else {
            ((OnQueryBillingSupportedCallback) callback)
                    .onError(DefaultBillingError.forItemType(getItemType()));
        }
    }

}
