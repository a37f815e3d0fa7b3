/*
 * Decides whether the device is online by checking the network type and reports the result as a
 * flow event. Only mobile and Wi-Fi count as connected, so the session receives either
 * CONNECTION_OK or CONNECTION_FAILED.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.WrapperController;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.shared.network.NetworkInfo;
import com.solsalor.shared.network.NetworkType;

public class ConnectionCheckStep
  implements FlowHandler
{
  /**
   * Queried afresh on every handle call, so the check reflects the network state at that moment.
   */
  private final NetworkInfo networkInfo;
  private final WrapperController controller;
  
  public ConnectionCheckStep(NetworkInfo networkInfo, WrapperController controller)
  {
    this.networkInfo = networkInfo;
    this.controller = controller;
  }
  
  private boolean isNoNetwork()
  {
    // Any type other than MOBILE or WIFI, including any other enum value the network layer may
    // report, counts as no network.
    return (this.networkInfo.getNetworkType() != NetworkType.MOBILE) && (this.networkInfo.getNetworkType() != NetworkType.WIFI);
  }
  
  public void handle(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... args)
  {
    // The activity is handed to the controller before either event fires, so whichever step runs
    // next already sees the current activity.
    this.controller.setActivity(activity);
    if (isNoNetwork()) {
      flowState.onEvent(CharonEvent.CONNECTION_FAILED);
    }
    else {
      flowState.onEvent(CharonEvent.CONNECTION_OK);
    }
  }
}
