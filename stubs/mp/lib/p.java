/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the watcher of reply SMS. As no SMS is ever
 * sent, no reply comes: each payment it is given ends failed through its callback.
 */
package mp.lib;

import mp.lib.model.i;
import mp.lib.model.p$1$1;

public final class p {

    private final Object store;
    private boolean receiving;

    public p(Object store) {
        this.store = store;
    }

    public void a(boolean receiving) {
        this.receiving = receiving;
    }

    public void a(i payment, p$1$1 callback, boolean flag, int timeoutSeconds, boolean retry) {
        callback.a(payment);
    }
}
