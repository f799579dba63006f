/*
 * One eCPM tier of a channel's rule: ad revenue times 100 in [value, valueMax) (valueMax 0 is open
 * ended) is reported scaled by rate, a fraction such as 0.8.
 */
package com.dortatro.ningyou.manager;

public class AdValueTier {
    public int value;
    public int valueMax;
    public double rate;
}
