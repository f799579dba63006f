/*
 * Stand-in for AppLovin MAX: the view of a loaded native ad, a real FrameLayout (empty).
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
