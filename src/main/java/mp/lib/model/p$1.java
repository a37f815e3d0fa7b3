/*
 * Runs one payment's start-up on a background thread: it logs the confirmation and failed
 * patterns, marks the payment with state 1, and validates it under its own lock with a() and
 * b(handler.c). It then sends the message through handler.a and hands the payment to an mp.lib.p
 * watcher with a p$1$1 callback. Failures set state 3 through a(boolean), or pass the payment to
 * handler.e_3.
 */
package mp.lib.model;

import mp.lib.ac;
import mp.lib.ap;
import mp.lib.aq;

final class p$1 extends Thread {
    final p handler;
    private i payment;

    p$1(p smsPaymentHandler1, i payment1) {
        super();
        handler = smsPaymentHandler1;
        payment = payment1;
    }

    /**
     * Sets state 3 under the payment lock, then calls handler.g.b(). The flag is true only on the
     * SecurityException path, which alone also persists the payment with b(handler.c).
     */
    private void a(boolean flag) {
        aq logger = ap.a;
        synchronized (payment) {
            payment.a(3);
            if (flag) {
                payment.b(handler.c);
            }

            handler.g.b();
        }
    }

    @Override
    public final void run() {
        try {
            StringBuilder pt = new StringBuilder("confirmation pattern:");
            pt.append(payment.v());
            aq logger = ap.a;
            pt = new StringBuilder("failed pattern:");
            pt.append(payment.w());
            logger = ap.a;

            // State 1 is set before the send; the incoming-SMS receiver in p only matches payments
            // whose e() reports 1.
            payment.a(1);

            synchronized (payment) {
                if (!payment.a()) {
                    a(false);
                    payment.f("message does not validate");
                    return;
                }

                if (!payment.b(handler.c)) {
                    a(false);
                    payment.f("message does not compute");
                    return;
                }
            }

            payment.a(handler.d_2);

            handler.a(payment);

            mp.lib.p smsWatcher = new mp.lib.p(handler.c);
            smsWatcher.a(false);
            smsWatcher.a(payment, new p$1$1(this), false, 12, false);
        }

        catch(SecurityException e) {
            a(true);
        }
        catch(Exception e) {
            // An InterruptedException skips ac.a reporting, but e_3, when set, still receives the
            // payment.
            if(!(e instanceof InterruptedException)) {
                ac.a(e);
            }
            if(handler.e_3 != null) {
                handler.e_3.a(payment);
            }
        }
    }
}
