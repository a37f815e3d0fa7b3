/*
 * Fetches item details for a list of item ids from the billing provider and reports them to an
 * item-details callback. execute() converts the item type to its SPI form and logs a
 * QueryItemDetailsEvent with that type's name. It then queries the provider, maps the result
 * through DetailsMapper, and hands the mapped map to onSuccess together with the original item
 * type.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.QueryItemDetailsEvent;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.sdk.billing.mapping.DetailsMapper;

import java.util.List;
import java.util.Map;

class GetItemDetailsRequest extends BillingTask {

	private final List itemIds;
	
	public GetItemDetailsRequest(BillingServiceProvider provider, ItemType itemType, List itemIds,
			OnQueryItemDetailsFinishedCallback callback, FlexionAnalytics flexionAnalytics) {
		super(provider, itemType, callback, flexionAnalytics);
		this.itemIds = itemIds;
	}

	private Map convertDetails(Map detailsMap)
	{
		return DetailsMapper.map(detailsMap);
	}

	@Override
	protected void execute() throws BillingServiceProviderException {
		final com.solsalor.spi.billing.shared.domain.ItemType spiItemType = toSpiItemType();
        analytics.log(new QueryItemDetailsEvent(spiItemType.name()));

		Map detailsMap = provider.getItemDetails(spiItemType, itemIds);

        detailsMap  = convertDetails(detailsMap);

		((OnQueryItemDetailsFinishedCallback)callback).onSuccess(getItemType(), detailsMap);
	}

}
