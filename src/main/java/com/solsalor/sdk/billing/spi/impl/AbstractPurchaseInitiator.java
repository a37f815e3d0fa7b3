/*
 * Turns a cached, not-yet-owned item into purchase parameters by fetching a purchase ticket
 * through the event service. createPurchaseParams stores the item in pendingItems, then
 * startPurchaseFlow writes the request and result codes into the shared purchase-flow context,
 * runs the action built by createPurchaseAction and reads the ticket back from that same context.
 * createPurchaseAction looks the item up again in pendingItems, so the put has to happen before
 * the flow starts. Subclasses decide how the ticket and item become the returned Parcelable.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.transport.ActionClient;
import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.flow.FetchTicketAction;
import com.solsalor.shared.Action;
import com.solsalor.shared.CodedException;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;
import com.solsalor.util.LogTag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPurchaseInitiator extends BasePurchaseInitiator {
  private static final String logTag = LogTag.SDK.getTag(AbstractPurchaseInitiator.class);

  /**
   * Keys are the decimal strings of either a sub-choice id or an internal item id. Nothing in this
   * class removes an entry, so a later purchase under the same key replaces the earlier item.
   */
  private ConcurrentHashMap pendingItems = new ConcurrentHashMap();

  private int purchaseBySubChoice(String subChoiceId, String subType) throws BillingServiceProviderException {
    // The sub-choice id is sent as the result code with request code -1, so findPendingItem falls
    // back to the result code. A non-numeric id throws NumberFormatException, which the
    // CodedException handlers do not catch.
    return startPurchaseFlow(-1, Integer.valueOf(subChoiceId).intValue(), subType);
  }

  private CompleteItem findPendingItem(int requestCode, int resultCode) {
    // A non-negative request code selects the key, otherwise the result code does:
    // startPurchaseFlow(42, -1) looks up "42" and startPurchaseFlow(-1, 7) looks up "7". Because
    // the key is re-formatted from an int, a stored id is only found if it is already in plain
    // decimal form, such as "7" rather than "07".
    if (requestCode >= 0) {
      return (CompleteItem)this.pendingItems.get(Integer.toString(requestCode));
    }
    return (CompleteItem)this.pendingItems.get(Integer.toString(resultCode));
  }

  private boolean isItemOwned(ItemType pItemType, String pItemId) {
    Map purchases = this.billingContext.getCache().getPurchases(pItemType);
    // Only a cached purchase in PURCHASED state counts as owned. A purchase in any other state
    // lets the new purchase go ahead.
    return (purchases.containsKey(pItemId)) && (((Purchase)purchases.get(pItemId)).getState() == PurchaseState.PURCHASED);
  }

  private int startPurchaseFlow(int requestCode, int resultCode, String subType) throws BillingServiceProviderException {
    // Both codes are written to the shared context before the action runs, and the ticket is read
    // back from the same context afterwards.
    this.billingContext.getPurchaseFlowContextManager().getContext().setResultCode(Integer.valueOf(resultCode));
    this.billingContext.getPurchaseFlowContextManager().getContext().setRequestCode(Integer.valueOf(requestCode));
    Action action;
    try {
      action = createPurchaseAction(requestCode, resultCode, subType);
      this.sdkContext.getEventService().execute(action, ActionClient.DEFAULT_TIMEOUT);
    }
    catch (CodedException e) {
      throw this.billingContext.getErrorMapper().mapError(e);
    }

    Integer ticket = this.billingContext.getPurchaseFlowContextManager().getContext().getTicket();
    // If running the action left no ticket in the context, the purchase cannot start and the
    // caller gets REQUEST_FAILED.
    if (ticket == null) {
      throw new BillingServiceProviderException(new BillingError(BillingError.ResponseType.REQUEST_FAILED, "Unable to initiate purchase"));
    }
    return ticket.intValue();
  }

  private int startPurchaseFlowById(String internalItemId, String subType) throws BillingServiceProviderException {
    // The internal item id is sent as the request code with result code -1, which makes
    // findPendingItem key on the request code.
    return startPurchaseFlow(Integer.valueOf(internalItemId).intValue(), -1, subType);
  }

  protected Action createPurchaseAction(int requestCode, int resultCode, String subType) {
    FetchTicketAction action = new FetchTicketAction();
    Log.d(logTag, "getActionToFetchPurchaseTicket(" + requestCode + ", " + resultCode + ", " + subType + ") called");
    action.subType = subType;
    action.resultCode = resultCode;
    action.requestCode = requestCode;
    // The item must already be stored under the matching key, because it is dereferenced below
    // without a null check.
    CompleteItem item = findPendingItem(requestCode, resultCode);
    Log.d(logTag, "getActionToFetchPurchaseTicket(...): " + item);
    action.provider = item.getProvider();
    action.amount = item.getAmount() != null ? item.getAmount().longValue() : -1L;
    action.metadata = item.getMetadata();
    return action;
  }

  protected abstract Parcelable createPurchaseResult(int ticket, CompleteItem item);

  @Override
  public Parcelable createPurchaseParams(String itemId, ItemType itemType, String subType, Map extras) throws BillingServiceProviderException {
    try {
      // lets the catch below compile
      if (false) {
        throw (CodedException) null;
      }
      // Only items already in the item cache for this type can be bought. Unknown ids fail with
      // ITEM_UNAVAILABLE.
      CompleteItem item = (CompleteItem)this.billingContext.getCache().getItems(itemType).get(itemId);
      int ticket;
      if (item == null)
        throw new BillingServiceProviderException(new BillingError(BillingError.ResponseType.ITEM_UNAVAILABLE, "Item " + itemId + " not found!"));
      if (isItemOwned(itemType, itemId)) {
        throw new BillingServiceProviderException(new BillingError(BillingError.ResponseType.ITEM_ALREADY_OWNED, "Item " + itemId + " is already purchased!"));
      }

      // The extras map is read without a null check, so callers must pass one, and the key is
      // spelled "subChoiseId" exactly. When it is present, the sub-choice id replaces the internal
      // item id both as the pendingItems key and as the code sent on.
      String chiceId = (String)extras.get("subChoiseId");
      if (chiceId != null) {
        this.pendingItems.put(chiceId, item);
        ticket = purchaseBySubChoice(chiceId, subType);
      } else {
        this.pendingItems.put(item.getInternalItemId(), item);
        ticket = startPurchaseFlowById(item.getInternalItemId(), subType);
      }
      return createPurchaseResult(ticket, item);
    }
    catch (CodedException e1) {
      throw this.billingContext.getErrorMapper().mapError(e1);
    }
  }
}
