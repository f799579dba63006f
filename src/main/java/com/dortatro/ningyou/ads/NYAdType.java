/*
 * Names the ad types of the startAds list: 1 reward, 2 banner, 3 interstitial, 4 native, using the
 * names of NYAdRevenue.RevenueType; any other number gives "".
 */
package com.dortatro.ningyou.ads;

public class NYAdType {
    public static String getTypeStr(int type) {
        switch (type) {
            case 1:
                return NYAdRevenue.RevenueType.Reward;
            case 2:
                return NYAdRevenue.RevenueType.Banner;
            case 3:
                return NYAdRevenue.RevenueType.Inter;
            case 4:
                return NYAdRevenue.RevenueType.Native;
            default:
                return "";
        }
    }
}
