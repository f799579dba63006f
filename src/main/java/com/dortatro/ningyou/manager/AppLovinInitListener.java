/*
 * Handles AppLovin's initialization-complete call: it marks the ad manager enabled, opens the
 * mediation debugger when requested, and then asks the manager to load the configured ads.
 */
package com.dortatro.ningyou.manager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

public final class AppLovinInitListener
        implements AppLovinSdk.SdkInitializationListener {
  public final NYAdManager manager;
  /**
   * When true, the debugger opens every time initialization completes.
   */
  public final boolean showDebugger;

  public AppLovinInitListener(NYAdManager manager, boolean showDebugger) {
    this.manager = manager;
    this.showDebugger = showDebugger;
  }

  @Override
  public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
    NYLogHelper.printI("AppLovinSdk 初始化完成,初始化广告 ");
    this.manager.enabled = true;
    if (this.showDebugger) {
      AppLovinSdk.getInstance(NYAppConfig.getContext()).showMediationDebugger();
    }
    // Start loading ads
    this.manager.loadConfiguredAds();
  }
}
