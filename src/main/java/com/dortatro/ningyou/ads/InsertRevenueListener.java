/*
 * Forwards each interstitial revenue event to NYAdRevenue under the "Inter" type, with the
 * placement last stored by showInsert.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

    /**
     * 실수익 리스너
     */
    public final class InsertRevenueListener implements MaxAdRevenueListener {

        public final NYInsertAds insertAds;

        public InsertRevenueListener(NYInsertAds nyInsertAds) {
            this.insertAds = nyInsertAds;
        }

        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            NYAdRevenue.doNYAdRevenue("Inter", insertAds.placement, ad);
        }
    }
