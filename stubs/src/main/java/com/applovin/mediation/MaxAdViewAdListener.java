/*
 * Stand-in for AppLovin MAX: the listener of a banner MaxAdView (adds expand and collapse).
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
