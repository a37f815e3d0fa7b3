/*
 * Handles SMS-based payments. a(i, Map) stamps the payment with the country from mp.a.c and starts
 * a p$1 worker, which calls back into a(i) to send the message with a delivery PendingIntent. b()
 * registers two receivers on the application context: one matches incoming SMS bodies against the
 * pending payments in b.b_3, and the other turns send results for a message id into a failure
 * state. Both receivers share b.b_3 and each payment's monitor with the worker, and c()
 * unregisters them so that b() can register again.
 */
package mp.lib.model;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mp.lib.ac;
import mp.lib.ap;
import mp.lib.aq;

public final class p extends b {

    /**
     * Incoming-SMS receiver, null while unregistered; b() registers only when both receiver fields
     * are null.
     */
    private BroadcastReceiver j = null;
    /**
     * Send-result receiver for the delivery action that a(i) puts on its PendingIntent.
     */
    private BroadcastReceiver k = null;
    /**
     * When true, the incoming-SMS receiver skips the mp.a.a "purchase sms received" event;
     * volatile so the broadcast thread sees writes made on other threads.
     */
    volatile boolean i;

    /**
     * The intent carries payment.b() as the message id, and receiver k compares it with each
     * pending payment's b() to find the payment whose send failed. FLAG_UPDATE_CURRENT replaces
     * the extras of an existing matching PendingIntent with this id.
     */
    protected final void a(i payment) {
        String sCountry = mp.a.c(d_2);
        aq logger = ap.a;

        Intent intent = new Intent("com.fortumo.android.intent.MESSAGE_DELIVERY");
        intent.putExtra("com.fortumo.android.extra.MESSAGE_ID", payment.b());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(d_2, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mp.lib.d.a(payment.c(), payment.g(sCountry), pendingIntent);
    }

    @Override
    public final void a(i payment, Map args) {
        super.a(payment, args);

        aq logger = ap.a;

        payment.g(mp.a.c(d_2));

        a_4 = new p$1(this, payment);
        a_4.start();
    }

    @Override
    public final void a(String event, String data) {
    }

    @Override
    public final void c() {
        aq logger = ap.a;
        try
        {
            if (j != null) {
                d_2.getApplicationContext().unregisterReceiver(j);
            }

            if (k != null) {
                d_2.getApplicationContext().unregisterReceiver(k);
            }
        }
        catch (IllegalArgumentException e)
        {
            logger = ap.a;
        }

        j = null;
        k = null;
    }

    @Override
    public final void b() {
        aq logger = ap.a;

        if (j != null || k != null) {
            logger = ap.a;
            return;
        }
        
        // Captured so that the anonymous receivers can reach this handler's i, c and g fields.
        final p smsPaymentHandler = this;

        j = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                aq logger = ap.a;
                
                try {
                    List pendingPayments = new LinkedList();
                    // The pending payments are snapshotted under the shared lock, so matched
                    // payments can be removed from b.b_3 below without disturbing this iteration.
                    synchronized (mp.lib.model.b.b_3) {
                        pendingPayments.addAll(b.b_3);
                    }

                    // The pdus extra holds one raw PDU per message part; each part is decoded and
                    // checked on its own, and parts with an empty body are skipped.
                    Object[] objs = (Object[]) intent.getExtras().get("pdus");
                    int length = objs.length;
                    for (int index = 0; index < length; index++) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) objs[index]);
                        if (TextUtils.isEmpty(message.getMessageBody())) {
                            continue;
                        }

                        Iterator pendingPaymentsIterator = pendingPayments.iterator();
                        while (pendingPaymentsIterator.hasNext()) {
                            i payment = (i) pendingPaymentsIterator.next();
                            // Checks run in order: confirmation text t() or v(), then k(), then
                            // failure text u() or w(). So a body that contains both the
                            // confirmation and the failure text counts as success.
                            if (payment.e() == 1) {
                                String msg = message.getMessageBody();
                                if (msg.contains(payment.t()) || (!TextUtils.isEmpty(payment.v()) && msg.contains(payment.v()))) {
                                    logger = ap.a;
                                    if (!smsPaymentHandler.i) {
                                        HashMap eventData = new HashMap();
                                        eventData.put("service id", payment.f());
                                        mp.a.a("purchase sms received", eventData);
                                    }

                                    // Success path: state 2, persisted with b(c), then g.b(), then
                                    // removal from b.b_3 so that later messages ignore this
                                    // payment.
                                    synchronized (payment) {
                                        payment.a(2);
                                        payment.b(smsPaymentHandler.c);
                                    }

                                    smsPaymentHandler.g.b();

                                    synchronized (b.b_3) {
                                        b.b_3.remove(payment);
                                    }
                                } else if ((payment.j() == 1 || payment.j() == 3)
                                        && !TextUtils.isEmpty(payment.k()) && msg.contains(payment.k())) {
                                    logger = ap.a;
                                    if (payment.j() == 3) {
                                        logger = ap.a;
                                    }

                                    // When j() is 1 or 3, a body containing k() is stored with
                                    // h(msg) and persisted. No state is set and the payment stays
                                    // in b.b_3, so it can still match a later message.
                                    synchronized (payment) {
                                        payment.h(msg);
                                        payment.b(smsPaymentHandler.c);
                                    }
                                } else if (msg.contains(payment.u()) || (!TextUtils.isEmpty(payment.w()) && msg.contains(payment.w()))) {
                                    logger = ap.a;

                                    // Failure text: state 3 with an error message, persisted; then
                                    // c(...).a() and d(...).b() run with the payment's f() and i()
                                    // before the payment is removed and g.b() is called.
                                    synchronized (payment) {
                                        payment.a(3);
                                        payment.f("Error confrmation SMS received - probably old XML?");
                                        payment.b(smsPaymentHandler.c);
                                    }

                                    new c(context, payment.f(), payment.i()).a();
                                    new d(context, payment.f(), payment.i()).b();

                                    synchronized (b.b_3) {
                                        b.b_3.remove(payment);
                                    }

                                    smsPaymentHandler.g.b();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception, including a missing extras bundle or pdus entry, ends
                    // processing of this broadcast and goes to ac.a.
                    ac.a(e);
                }
            }
        };

        // Priority 999 places this receiver ahead of lower-priority receivers of the ordered SMS
        // broadcast, and only senders holding BROADCAST_SMS can deliver to it.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(999);
        d_2.getApplicationContext().registerReceiver(j, filter, "android.permission.BROADCAST_SMS", null);

        k = new BroadcastReceiver() {

            @Override
            public final void onReceive(Context context, Intent intent) {
                // -1 marks an intent without a message id; such intents are ignored.
                long messageId = intent.getLongExtra("com.fortumo.android.extra.MESSAGE_ID", -1L);
                if (messageId != -1) {
                    int resultCode = getResultCode();
                    String errorMessage;
                    switch (resultCode) {
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            errorMessage = "SMS not sent - generic failure";
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            errorMessage = "SMS not sent - radio off";
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            errorMessage = "SMS not sent - null pdu";
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            errorMessage = "SMS not sent - no service";
                            break;
                        case 5:
                            errorMessage = "SMS not sent - android confirmation dialog cancelled";
                            break;
                        case Activity.RESULT_OK:
                            errorMessage = "SMS sent";
                            break;
                        default:
                            errorMessage = "Unknown reason: " + resultCode;
                            break;
                    }
                    // Only the four SmsManager errors are logged through ac.b and OK through ac.a;
                    // code 5 and unknown codes get a message but no log call.
                    switch (resultCode)
                    {
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            ac.b(errorMessage);
                            break;
                        case Activity.RESULT_OK:
                            ac.a(errorMessage);
                            break;
                    }
                    // Any code other than OK, unknown ones included, fails the first pending
                    // payment whose b() equals the id: state 3, the mapped message, and
                    // persistence when s() is true. The payment stays in b.b_3.
                    if (resultCode != Activity.RESULT_OK) {
                        boolean found = false;
                        synchronized (b.b_3) {
                            for (Object item : b.b_3) {
                                i pendingPayment = (i) item;
                                if (pendingPayment.b() == messageId) {
                                    synchronized (pendingPayment) {
                                        pendingPayment.a(3);
                                        pendingPayment.f(errorMessage);
                                        if (pendingPayment.s() && !pendingPayment.b(smsPaymentHandler.c))
                                            ac.b("Could not persist failed payment");
                                    }

                                    found = true;
                                    break;
                                }
                            }
                        }
                        // g.b() runs only when a payment matched, and outside the b.b_3 lock.
                        if (found) {
                            new StringBuilder("Aborting payment for message id=").append(messageId)
                                    .append(" because of SMS send failure ..");
                            aq logger = ap.a;
                            smsPaymentHandler.g.b();
                        }
                    }
                }
            }
        };

        d_2.getApplicationContext().registerReceiver(k, new IntentFilter("com.fortumo.android.intent.MESSAGE_DELIVERY"));
    }
}
