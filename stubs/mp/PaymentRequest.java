/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): a payment request; its Intent opens the
 * stand-in payment screen, which never bills.
 */
package mp;

import android.app.Activity;
import android.content.Intent;

public final class PaymentRequest {

    static final String EXTRA_SERVICE_ID = "service_id";
    static final String EXTRA_PRODUCT_NAME = "product_name";
    static final String EXTRA_DISPLAY_STRING = "display_string";
    static final String EXTRA_PRICE_AMOUNT = "price_amount";
    static final String EXTRA_PRICE_CURRENCY = "price_currency";
    static final String EXTRA_TYPE = "type";

    private final PaymentRequestBuilder builder;

    private PaymentRequest(PaymentRequestBuilder builder) {
        this.builder = builder;
    }

    public Intent toIntent(Activity activity) {
        Intent intent = new Intent(activity, MpActivity.class);
        intent.putExtra(EXTRA_SERVICE_ID, builder.serviceId);
        intent.putExtra(EXTRA_PRODUCT_NAME, builder.productName);
        intent.putExtra(EXTRA_DISPLAY_STRING, builder.displayString);
        intent.putExtra(EXTRA_PRICE_AMOUNT, builder.priceAmount);
        intent.putExtra(EXTRA_PRICE_CURRENCY, builder.priceCurrency);
        intent.putExtra(EXTRA_TYPE, builder.type);
        return intent;
    }

    public static class PaymentRequestBuilder {
        private String serviceId;
        private String inAppSecret;
        private String displayString;
        private String productName;
        private int type;
        private double priceAmount;
        private String priceCurrency;

        public PaymentRequestBuilder setService(String serviceId, String inAppSecret) {
            this.serviceId = serviceId;
            this.inAppSecret = inAppSecret;
            return this;
        }

        public PaymentRequestBuilder setDisplayString(String displayString) {
            this.displayString = displayString;
            return this;
        }

        public PaymentRequestBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PaymentRequestBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PaymentRequestBuilder setPriceAmount(double priceAmount) {
            this.priceAmount = priceAmount;
            return this;
        }

        public PaymentRequestBuilder setPriceCurrency(String priceCurrency) {
            this.priceCurrency = priceCurrency;
            return this;
        }

        public PaymentRequest build() {
            return new PaymentRequest(this);
        }
    }
}
