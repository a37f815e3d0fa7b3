/*
 * Reads the two pending-purchase flags from shared settings, each with its own default value. The
 * values are looked up on every call rather than held here. PurchaseStateTranslator uses them to
 * choose a translation mode.
 */
package com.solsalor.sdk.billing;

import com.solsalor.shared.SettingKey;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.settings.defaults.DefaultValue;

public class PendingPurchaseSettings {
    private final SharedContext settings;

    public PendingPurchaseSettings(SharedContext settings) {
        this.settings = settings;
    }

    public boolean isTranslationEnabled()
    {
        return settings.get(SettingKey.TRANSLATE_PENDING_PURCHASES, DefaultValue.PENDING_TRANSLATION)
                       .asBoolean();
    }

    public boolean isFallbackEnabled()
    {
        return settings.get(SettingKey.TRANSLATE_PENDING_TO_CANCELED, DefaultValue.PENDING_CANCELLATION)
                       .asBoolean();
    }
}
