/*
 * Assembles a signed Paymentwall CustomRequest from string parameters. The constructor stores the
 * secret and project key and fills the other fields with fixed defaults. Each setter overwrites
 * one field and returns the builder so calls can be chained. buildRequest copies every field into
 * the request under its Paymentwall key, then signs it with the secret using sign version 3.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

import com.paymentwall.sdk.pwlocal.message.CustomRequest;

class CustomRequestBuilder {

    /**
     * Defaults to "0"; PaymentwallConfig produces either "1" or "0" for this field.
     */
    private String evaluation  = "0";
    private String projectKey;
    private String secret;
    private String widget;
    private String uid;
    private String agExternalId;
    private String agName;
    private String currencyCode;
    private String amount;
    private String agType;
    private String pingbackUrl = null;
    /**
     * Stays 0 unless set, so "ticket_id" is then sent as "0".
     */
    private int ticketId = 0;

    CustomRequestBuilder(String secret, String projectKey) {
        this.widget = "m2_1";
        this.uid = "testuser";
        this.agExternalId = "testitem";
        this.agType = "fixed";
        this.agName = "Test item";
        this.currencyCode = "USD";
        this.amount = "0.5";
        this.secret = secret;
        this.projectKey = projectKey;
    }


    CustomRequestBuilder setEvaluation(String evaluation) {
        this.evaluation = evaluation;
        return this;
    }

    CustomRequestBuilder setAgExternalId(String agExternalId) {
        this.agExternalId = agExternalId;
        return this;
    }

    CustomRequestBuilder setAgName(String agName) {
        this.agName = agName;
        return this;
    }

    CustomRequestBuilder setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    CustomRequestBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    CustomRequestBuilder setAgType(String agType) {
        this.agType = agType;
        return this;
    }

    CustomRequestBuilder setPingbackUrl(String pingbackUrl) {
        this.pingbackUrl = pingbackUrl;
        return this;
    }
    CustomRequestBuilder setTicketId(int ticketId) {
        this.ticketId = ticketId;
        return this;
    }
    CustomRequestBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    CustomRequestBuilder setWidget(String widget) {
        this.widget = widget;
        return this;
    }

    CustomRequest buildRequest() {
        final CustomRequest customRequest = new CustomRequest();
        customRequest.put("key", projectKey);
        customRequest.put("widget", widget);
        customRequest.put("uid", uid);
        customRequest.put("evaluation", evaluation);
        customRequest.put("ag_external_id", agExternalId);
        customRequest.put("ag_name", agName);
        customRequest.put("currencyCode", currencyCode);
        customRequest.put("amount", amount);
        customRequest.put("ag_type", agType);
        // The int is sent as text, e.g. 42 becomes "42".
        customRequest.put("ticket_id", String.valueOf(ticketId));

        // Only the pingback URL is optional: it is left out when null or empty, while every other
        // key is put unconditionally.
        if (pingbackUrl != null && pingbackUrl.length() > 0) {
            customRequest.put("pingback_url", pingbackUrl);
        }

        // The secret and sign version are set after all parameters are in place, so the request is
        // signed over the complete parameter map.
        customRequest.setSecret(secret);

        customRequest.setSignVersion(3);
        return customRequest;
    }

}
