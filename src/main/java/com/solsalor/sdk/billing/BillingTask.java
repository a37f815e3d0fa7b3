/*
 * Base for billing tasks that target one item type. It keeps the SDK ItemType and converts it to
 * the SPI ItemType through ItemTypeConverter whenever asked.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.sdk.billing.adapter.ItemTypeConverter;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;

abstract class BillingTask extends BaseBillingTask {

    private final ItemType itemType;

    BillingTask(BillingServiceProvider provider, ItemType itemType, FlexionBillingCallback callback,
                FlexionAnalytics analytics) {
        super(provider, callback, analytics);
        this.itemType = itemType;
    }

    /**
     * The conversion runs on every call, and no result is cached.
     */
    public com.solsalor.spi.billing.shared.domain.ItemType toSpiItemType() {
        return ItemTypeConverter.toSpi(itemType);
    }

    public ItemType getItemType() {
        return itemType;
    }

    /**
     * The callback has the base interface type, so subclasses cast it to their own callback
     * interface.
     */
    public FlexionBillingCallback getCallback() {
        return callback;
    }

}
