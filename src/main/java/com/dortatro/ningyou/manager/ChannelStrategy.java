/*
 * One marketing channel's launch-control rule, filled by NYStrategyManager.parseStrategy: hour
 * windows since account creation for ad (time) and purchase (timePay) reports, the purchase price
 * range [minPrice, maxPrice), the purchase report cap and optional eCPM tiers. Zero values mean no
 * limit, so a freshly seeded channel reports everything.
 */
package com.dortatro.ningyou.manager;

public class ChannelStrategy {
    public String channel;
    public int minPrice;
    public int maxPrice;
    public int time;
    public int timePay;
    public int payTimesMax;
    public AdValueTier[] adValueTiers;
}
