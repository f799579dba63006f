/*
 * Forwards each paid-revenue event of a banner to NYAdRevenue under the "Banner" type, using the
 * banner's placement at the moment the revenue arrives.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

    /**
     * 실수익 리스너
     */
    public final class BannerRevenueListener implements MaxAdRevenueListener {

        public final NYBannerAds banner;

        public BannerRevenueListener(NYBannerAds nyBannerAds) {
            this.banner = nyBannerAds;
        }

        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            NYAdRevenue.doNYAdRevenue("Banner", banner.placement, ad);
        }
    }
