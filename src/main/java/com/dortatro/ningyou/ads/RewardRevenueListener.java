/*
 * Forwards each rewarded-ad revenue event to NYAdRevenue under the "Reward" type, with the
 * placement last stored by showReward.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

    /**
     * 실수익 리스너
     */
    public final class RewardRevenueListener implements MaxAdRevenueListener {

        public final NYRewardAds rewardAds;

        public RewardRevenueListener(NYRewardAds nyRewardAds) {
            this.rewardAds = nyRewardAds;
        }

        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            NYAdRevenue.doNYAdRevenue("Reward", rewardAds.placement, ad);
        }
    }
