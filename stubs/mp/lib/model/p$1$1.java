/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the reply callback of a payment's thread.
 * No reply ever comes: the payment ends failed.
 */
package mp.lib.model;

public final class p$1$1 {

    private final p$1 thread;

    p$1$1(p$1 thread) {
        this.thread = thread;
    }

    /** No reply came for the payment: it has failed. */
    public void a(i payment) {
        synchronized (payment) {
            payment.a(3);
            payment.f("no reply SMS");
        }
        thread.handler.g.b();
    }
}
