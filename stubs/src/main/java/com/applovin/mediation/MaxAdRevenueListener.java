/*
 * Stand-in for AppLovin MAX: told of the revenue an ad impression paid.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
