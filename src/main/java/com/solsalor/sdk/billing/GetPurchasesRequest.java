/*
 * Queries the billing provider for purchases of one item type and reports only completed ones to a
 * get-purchases callback. execute() logs a QueryPurchasesEvent and fetches the purchases. It
 * filters them through translatePendingPurchases, which relies on the PurchaseStateTranslator,
 * then maps the filtered set with PurchasesMapper before calling onSuccess.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.QueryPurchasesEvent;
import com.solsalor.sdk.billing.mapping.PurchasesMapper;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class GetPurchasesRequest extends BillingTask {

	private final List itemIds;
        private final PurchaseStateTranslator translator;

	public GetPurchasesRequest(BillingServiceProvider provider, ItemType itemType, List itemIds,
                                   OnQueryGetPurchasesFinishedCallback callback, PurchaseStateTranslator translator,
                                   FlexionAnalytics flexionAnalytics) {
		super(provider, itemType, callback, flexionAnalytics);
		this.itemIds = itemIds;
                this.translator = translator;
	}

        // Pending purchases may be translated first; only purchased ones are kept
        private Map translatePendingPurchases(Map purchases)
        {
            // The result is keyed by each purchase's own item id, not by the incoming keys, so
            // when two purchases share an item id only the one iterated last remains.
            Map translated = new HashMap();

            for (Iterator i = purchases.values().iterator(); i.hasNext(); )
            {
               Purchase p = (Purchase)i.next();

               if (p.getState() == PurchaseState.PENDING)
               {
                   // With translation off the purchase stays PENDING and is dropped below. With
                   // fallback on it becomes CANCELED and is also dropped, so only translation to
                   // PURCHASED keeps it.
                   p = translator.translate(p);
               }

               if (p.getState() == PurchaseState.PURCHASED)
               {
                   translated.put(p.getItemId(), p);
               }
            }

            return translated;
        }

        private Map toCallbackMap(Map spiDomain)
	{
		return PurchasesMapper.map(spiDomain);
	}

	@Override
	protected void execute() throws BillingServiceProviderException {
		final com.solsalor.spi.billing.shared.domain.ItemType itemType = toSpiItemType();
		analytics.log(new QueryPurchasesEvent(itemType.name()));

		Map purchases = provider.getPurchases(itemType, itemIds);
                purchases = translatePendingPurchases(purchases);

                ((OnQueryGetPurchasesFinishedCallback)callback)
                    .onSuccess(getItemType(), toCallbackMap(purchases));
	}

}
