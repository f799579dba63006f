/*
 * Stand-in for AppLovin MAX: the ad formats, each with its label and the eCPM (USD per 1000
 * impressions) the stand-in network "StubNetwork" pays for it.
 */
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 8.0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 12.0);
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 0.5);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 2.0);

    private final String label;
    final double ecpm;

    private MaxAdFormat(String label, double ecpm) {
        this.label = label;
        this.ecpm = ecpm;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
