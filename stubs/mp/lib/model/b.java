/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the base of the SDK's payment handlers (the
 * context, the store, the listeners and the payments that wait). Nothing here sends an SMS.
 */
package mp.lib.model;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

public abstract class b {

    /** The payments that wait for a reply. */
    static final Collection b_3 = new LinkedList();

    Context d_2;
    Thread a_4;
    Object c;
    Listener g;
    ErrorListener e_3;

    /** Told when a payment's state changes. */
    public interface Listener {
        void b();
    }

    /** Told when a payment fails. */
    public interface ErrorListener {
        void a(i payment);
    }

    /** Starts a payment: it waits for its reply from now on. */
    public void a(i payment, Map args) {
        synchronized (b_3) {
            b_3.add(payment);
        }
    }

    public abstract void a(String event, String data);

    /** Stops listening. */
    public abstract void c();

    /** Starts listening. */
    public abstract void b();
}
