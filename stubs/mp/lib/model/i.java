/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): one SMS payment: its message, its patterns
 * and its state (1 pending, 2 billed, 3 failed).
 */
package mp.lib.model;

import android.content.Context;
import android.content.SharedPreferences;

public class i {

    private long messageId;
    private String destination;
    private String body;
    private String country;
    private int state;
    private int type;
    private String serviceId;
    private String paymentId;
    private String error;
    private String receivedText;
    private String confirmText = "";
    private String failText = "";
    private String confirmPattern;
    private String failPattern;
    private String pinPattern;
    private boolean persistent;

    public long b() {
        return messageId;
    }

    public String c() {
        return destination;
    }

    /** @return the message body for the country */
    public String g(String country) {
        this.country = country;
        return body;
    }

    public int e() {
        return state;
    }

    public void a(int state) {
        this.state = state;
    }

    public String t() {
        return confirmText;
    }

    public String u() {
        return failText;
    }

    public String v() {
        return confirmPattern;
    }

    public String w() {
        return failPattern;
    }

    public String f() {
        return serviceId;
    }

    public void f(String error) {
        this.error = error;
    }

    /** Saves the state in the store (a SharedPreferences). */
    public boolean b(Object store) {
        if (!(store instanceof SharedPreferences)) {
            return false;
        }
        return ((SharedPreferences) store).edit().putInt(paymentId, state).commit();
    }

    public int j() {
        return type;
    }

    public String k() {
        return pinPattern;
    }

    public void h(String text) {
        this.receivedText = text;
    }

    public String i() {
        return paymentId;
    }

    public boolean s() {
        return persistent;
    }

    /** @return true when the payment has a destination and a body */
    public boolean a() {
        return destination != null && body != null;
    }

    public void a(Context context) {
        if (country == null) {
            country = mp.a.c(context);
        }
    }
}
