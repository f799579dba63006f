/*
 * Stand-in for AppLovin MAX: the listener of a rewarded ad (adds onUserRewarded).
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
