/*
 * Stand-in for AppLovin MAX: the waterfall that served an ad; the stand-in has one network,
 * "StubNetwork", which answered with the ad.
 */
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
    private final MaxAd ad;

    MaxAdWaterfallInfo(MaxAd ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        return "MaxAdWaterfallInfo{adUnitId=" + ad.getAdUnitId() + ", format=" + ad.getFormat().getLabel()
                + ", networkResponses=[" + ad.getNetworkName() + "(" + ad.getNetworkPlacement() + "): LOADED]}";
    }
}
