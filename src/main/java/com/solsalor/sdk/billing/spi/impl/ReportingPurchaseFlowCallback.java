/*
 * Holds the state of one purchase flow and also serves as its callback. As a PurchaseFlowContext
 * it stores the ticket, request and result codes, item, sub-type, skin and hosting activity for
 * other steps to read and write. As a PurchaseFlowCallback it forwards only the first outcome to
 * the wrapped callback. For pending and successful purchases it also logs an analytics event; for
 * any first outcome it finishes the activity and marks the flow inactive. Outcomes that arrive
 * later are logged and dropped.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.PurchaseEvent;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.context.DeviceInfo;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.cache.ItemCache;
import com.solsalor.shared.ConfigKeys;
import com.solsalor.shared.ProductVersion;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.config.types.IntegerType;
import com.solsalor.shared.config.types.StringType;
import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class ReportingPurchaseFlowCallback implements PurchaseFlowContext, PurchaseFlowCallback {
   private final PurchaseFlowCallback callback;
   private final IBillingContext billingContext;
   private final FlexionAnalytics analytics;
   private final DeviceInfo appInfo;
   private final SharedContext configuration;
   /**
    * Starts true and is cleared only by finishFlow. Nothing sets it back, so each instance
    * delivers at most one outcome.
    */
   private boolean active;
   private Skin skin;
   private ItemType itemType;
   private Integer ticket;
   private String itemId;
   /**
    * Created empty and handed out by getExtras as the same mutable map, so callers add entries to
    * it directly.
    */
   private final Map extras;
   private Integer requestCode;
   private Integer resultCode;
   private String subType;
   private Activity activity;

   ReportingPurchaseFlowCallback(PurchaseFlowCallback callback) {
      this.extras = new HashMap();
      // Configuration, billing context, analytics and device info all come from process-wide
      // singletons at construction, so those must be set up before a flow is created.
      this.configuration = DefaultClientContext.getInstance().getSharedContext();
      this.billingContext = BillingContext.getInstance();
      this.analytics = DefaultClientContext.getInstance().getAnalytics();
      this.appInfo = DefaultClientContext.getInstance().getDeviceInfo();
      this.callback = callback;
      this.active = true;
   }

   private PurchaseEvent buildAnalyticsEvent(Purchase purchase) {
      String sdkVariant = this.appInfo.getSdkInfo().getVariant();
      String sdkVersion = this.appInfo.getSdkInfo().getVersion();
      // Price and currency come from the item caches. The purchase date falls back to the current
      // time when the purchase carries none.
      return new PurchaseEvent(this.getPurchaseDate(purchase), this.getVersionCode(), purchase.getProvider(), this.getAppKey(), this.getStoreKey(), purchase.getItemId(), this.getPurchasePrice(purchase), this.getPurchaseCurrency(purchase), purchase.getState().name(), ProductVersion.CURRENT.toVersionString(), purchase.getOrderId(), sdkVariant, sdkVersion);
   }

   private Object findItemByPurchase(ItemCache cache, Purchase purchase) {
      // The lookup uses the item type set on this flow through setItemType, not anything on the
      // purchase. The type must therefore be set before an outcome is reported, or the item cannot
      // be found.
      return cache.getItems(this.getItemType()).get(purchase.getItemId());
   }

   private Date getPurchaseDate(Purchase purchase) {
      return purchase.getPurchaseTime() == null ? new Date() : purchase.getPurchaseTime();
   }

   private String getPurchasePrice(Purchase purchase) {
      CompleteItem item;
      String price;
      // Prefers the price on the SDK cache's CompleteItem and falls back to the store item cache.
      // For example, with a blank cached price and a store price of "0.99", the event carries
      // "0.99"; with neither item found, it carries "".
      if ((item = this.findCacheItem(purchase)) != null && !StringUtil.isBlank(item.getPrice())) {
         price = item.getPrice();
      } else {
         Item storeItem = this.findStoreItem(purchase);
         price = storeItem == null ? "" : storeItem.getPrice();
      }

      return price;
   }

   private String getPurchaseCurrency(Purchase purchase) {
      CompleteItem item;
      String currency;
      // Same fallback order as getPurchasePrice, applied to the currency code.
      if ((item = this.findCacheItem(purchase)) != null && !StringUtil.isBlank(item.getPriceCurrencyCode())) {
         currency = item.getPriceCurrencyCode();
      } else {
         Item storeItem = this.findStoreItem(purchase);
         currency = storeItem == null ? "" : storeItem.getPriceCurrencyCode();
      }

      return currency;
   }

   private CompleteItem findCacheItem(Purchase purchase) {
      return (CompleteItem)this.findItemByPurchase(this.billingContext.getCache(), purchase);
   }

   private Item findStoreItem(Purchase purchase) {
      return (Item)this.findItemByPurchase(this.billingContext.getStoreItemCache(), purchase);
   }

   private String getVersionCode() {
      Integer versionCode;
      versionCode = this.configuration.getSetting(ConfigKeys.VERSION_CODE, IntegerType.INSTANCE).getValue();
      // A version code of zero or below counts as unset: a VERSION_CODE of 0 makes the event use
      // DEFAULT_VERSION_CODE instead.
      if (versionCode <= 0) {
         versionCode = this.configuration.getSetting(ConfigKeys.DEFAULT_VERSION_CODE, IntegerType.INSTANCE).getValue();
      }

      return Integer.toString(versionCode);
   }

   private String getAppKey() {
      return this.configuration.getSetting(ConfigKeys.APP_KEY, StringType.INSTANCE).getValue();
   }

   private String getStoreKey() {
      return this.configuration.getSetting(ConfigKeys.STORE_KEY, StringType.INSTANCE).getValue();
   }

   @Override
   public synchronized Activity getActivity() {
      return this.activity;
   }

   @Override
   public synchronized void setActivity(Activity activity) {
      this.activity = activity;
      // Only a callback implementing ActivityAware receives the activity. For any other callback
      // the case is just logged.
      if(this.callback instanceof ActivityAware) {
         ((ActivityAware)this.callback).setActivity(activity);
      } else {
         Log.i(this.getClass().getName(), "Callback has not activity aware");
      }
   }

   @Override
   public synchronized void setSkin(Skin skin) {
      this.skin = skin;
   }

   @Override
   public synchronized void setItemType(ItemType itemType) {
      this.itemType = itemType;
   }

   @Override
   public synchronized void setTicket(Integer ticket) {
      this.ticket = ticket;
   }

   @Override
   public synchronized void setItemId(String itemId) {
      this.itemId = itemId;
   }

   @Override
   public PurchaseFlowCallback getCallback() {
      // Returns this rather than the wrapped callback, so outcomes routed through the context pass
      // the active check and the analytics step.
      return this;
   }

   @Override
   public synchronized void setRequestCode(Integer requestCode) {
      this.requestCode = requestCode;
   }

   @Override
   public synchronized void setSubType(String subType) {
      this.subType = subType;
   }

   @Override
   public synchronized Integer getTicket() {
      return this.ticket;
   }

   @Override
   public synchronized void setResultCode(Integer resultCode) {
      this.resultCode = resultCode;
   }

   @Override
   public synchronized String getItemId() {
      return this.itemId;
   }

   @Override
   public synchronized ItemType getItemType() {
      return this.itemType;
   }

   @Override
   public synchronized String getSubType() {
      return this.subType;
   }

   @Override
   public synchronized Integer getRequestCode() {
      return this.requestCode;
   }

   @Override
   public synchronized Integer getResultCode() {
      return this.resultCode;
   }

   @Override
   public synchronized Skin getSkin() {
      return this.skin;
   }

   @Override
   public synchronized Map getExtras() {
      return this.extras;
   }

   synchronized boolean isActive() {
      return this.active;
   }

   synchronized void finishFlow() {
      // The activity may never have been set, in which case only the flag is cleared.
      if(this.activity != null) {
         this.activity.finish();
      }

      this.active = false;
   }

   @Override
   public synchronized void onError(BillingError error) {
      if(this.active) {
         // finishFlow runs before the wrapped callback, so active is already false while the
         // callback runs. Synchronized methods are re-entrant on the same thread, so a nested
         // outcome call from inside the callback is ignored rather than delivered twice.
         this.finishFlow();
         this.callback.onError(error);
      } else {
         Log.w(this.getClass().getName(), "Ignoring PurchaseFlowCallback.onError(" + error + ") as purchase flow has ended!");
      }

   }

   @Override
   public synchronized void onPending(Purchase purchase) {
      if(this.active) {
         // Analytics are logged only for pending and successful purchases, and before the activity
         // is finished. Errors and cancellations produce no event.
         this.analytics.log(this.buildAnalyticsEvent(purchase));
         this.finishFlow();
         this.callback.onPending(purchase);
      } else {
         Log.w(this.getClass().getName(), "Ignoring PurchaseFlowCallback.onPending(" + purchase + ") as purchase flow has ended!");
      }

   }

   @Override
   public synchronized void onSuccess(Purchase purchase) {
      if(this.active) {
         // Same order as onPending: log, finish, then notify.
         this.analytics.log(this.buildAnalyticsEvent(purchase));
         this.finishFlow();
         this.callback.onSuccess(purchase);
      } else {
         Log.w(this.getClass().getName(), "Ignoring PurchaseFlowCallback.onSuccess(" + purchase + ") as purchase flow has ended!");
      }

   }

   @Override
   public synchronized void onUserCanceled() {
      if(this.active) {
         this.finishFlow();
         // Cancellation, like an error, ends the flow without an analytics event.
         this.callback.onUserCanceled();
      } else {
         Log.w(this.getClass().getName(), "Ignoring PurchaseFlowCallback.onUserCanceled() as purchase flow has ended!");
      }

   }
}
