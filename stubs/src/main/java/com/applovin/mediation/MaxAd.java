/*
 * Stand-in for AppLovin MAX: one loaded ad. It is served by the stand-in network "StubNetwork";
 * its revenue is that network's per-format eCPM (see MaxAdFormat) divided by 1000, precision
 * "exact". Each ad gets a new creative id. MAX takes the placement from showAd(placement, activity);
 * the SDK calls showAd(activity) without one, so getPlacement() is null.
 */
package com.applovin.mediation;

public class MaxAd {
    public static final String NETWORK_NAME = "StubNetwork";
    private static int creativeCount;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId;
    private final MaxAdWaterfallInfo waterfall;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
        synchronized (MaxAd.class) {
            creativeId = "stub-creative-" + (++creativeCount);
        }
        waterfall = new MaxAdWaterfallInfo(this);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    public String getNetworkPlacement() {
        return NETWORK_NAME + "-" + format.getLabel() + "-" + adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getPlacement() {
        return null;
    }

    public double getRevenue() {
        return format.ecpm / 1000.0;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", network=" + getNetworkName()
                + ", networkPlacement=" + getNetworkPlacement() + ", creativeId=" + creativeId
                + ", placement=" + getPlacement() + ", revenue=" + getRevenue() + ", precision=" + getRevenuePrecision() + "}";
    }
}
