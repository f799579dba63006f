/*
 * Stand-in for AppLovin MAX: the view of a loaded native ad, a real FrameLayout (empty). The first
 * time it is attached to a window, the ad counts as shown and its loader pays the revenue.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    Runnable onShown;

    public MaxNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Runnable shown = onShown;
        onShown = null;
        if (shown != null) shown.run();
    }
}
