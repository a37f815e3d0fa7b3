/*
 * Holds the values of one purchase flow: item id and type, ticket, request and result codes, sub
 * type, skin and extras. The activity comes through ActivityAware. Callback and extras can only be
 * read here. PurchaseFlowContextManager.startFlow hands out an instance.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;

import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * State of the one purchase flow in progress, and the callback its outcome goes to.
 */
public interface PurchaseFlowContext extends ActivityAware {

	Activity getActivity();

	void setSkin(Skin skin);

	Skin getSkin();

	void setItemType(ItemType itemType);

	ItemType getItemType();

	void setTicket(Integer ticket);

	Integer getTicket();

	void setItemId(String itemId);

	String getItemId();

	PurchaseFlowCallback getCallback();

	void setRequestCode(Integer requestCode);

	Integer getRequestCode();

	void setSubType(String subType);

	String getSubType();

	void setResultCode(Integer resultCode);

	Integer getResultCode();

	Map getExtras();

}
