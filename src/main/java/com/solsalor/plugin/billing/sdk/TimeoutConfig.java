package com.solsalor.plugin.billing.sdk;

import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.config.entry.ConfigEntry;

/**
 * Helper for getting the request timeout value.
 * 
 */
class TimeoutConfig {

  private static int DEFAULT_TIMEOUT_SECONDS = 60;

  private final SharedContext settings;

  

  public TimeoutConfig(SharedContext settings) {
    this.settings = settings;
  }

  /**
   * The timeout value in milliseconds.
   * 
   * @return timeout
   */
  int getTimeoutMillis() {
    Integer timeoutSeconds = settings.get(ResultCodes.CODE_720929, new ConfigEntry(ResultCodes.CODE_720929, Integer.valueOf(DEFAULT_TIMEOUT_SECONDS))).getValue();
    return timeoutSeconds.intValue() * 1000;
  }

}
