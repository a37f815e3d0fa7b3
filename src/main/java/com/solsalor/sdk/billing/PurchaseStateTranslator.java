/*
 * Rewrites PENDING purchases according to the pending-purchase settings and returns every other
 * purchase unchanged.
 */
package com.solsalor.sdk.billing;

import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;

public class PurchaseStateTranslator
{
    private final PendingPurchaseSettings settings;

    public PurchaseStateTranslator(PendingPurchaseSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Translation off gives NO_TRANSLATION whatever the fallback flag says. Translation on gives
     * TRANSLATE_TO_CANCELED when fallback is on and TRANSLATE_TO_PURCHASED when it is off.
     */
    private PurchaseTranslation resolveTranslationMode()
    {
        if (this.settings.isTranslationEnabled())
        {
            return this.settings.isFallbackEnabled() ? PurchaseTranslation.TRANSLATE_TO_CANCELED :
                   PurchaseTranslation.TRANSLATE_TO_PURCHASED;
        }
        else
        {
            return PurchaseTranslation.NO_TRANSLATION;
        }
    }

    private Purchase copyWithState(Purchase p, PurchaseState state)
    {
        // Builds a new Purchase with every field of p except the state, so the instance passed in
        // is not modified here.
        return new Purchase(p.getItemType(), p.getOrderId(), p.getItemId(), p.getPurchaseTime(),
            state,
            p.getDeveloperPayload(), p.getToken(), p.getProvider()
            );
    }

    public Purchase translate(Purchase p)
    {
        // The mode is resolved again below, so the settings are read twice for each pending
        // purchase.
        if ((p.getState() == PurchaseState.PENDING) && (resolveTranslationMode() != PurchaseTranslation.NO_TRANSLATION))
        {
            if (resolveTranslationMode() == PurchaseTranslation.TRANSLATE_TO_PURCHASED)
            {
                p = copyWithState(p, PurchaseState.PURCHASED);
            }
            else
            {
                p = copyWithState(p, PurchaseState.CANCELED);
            }
        }

        return p;
    }
}
