// Stand-in for AppsFlyer's purchase connector: only logs what it is asked to do.
package com.appsflyer.api;

import android.content.Context;
import android.util.Log;

public class PurchaseClient {
    private static final String TAG = "AppsFlyerStub";
    private final Store store;
    private final boolean autoLogInApps;

    private PurchaseClient(Store store, boolean autoLogInApps) {
        this.store = store;
        this.autoLogInApps = autoLogInApps;
    }

    /**
     * Only logs; unlike the real connector, no store purchases are observed or reported.
     */
    public void startObservingTransactions() {
        Log.i(TAG, "PurchaseClient startObservingTransactions store=" + store + " autoLogInApps=" + autoLogInApps);
    }

    public static class Builder {
        private final Store store;
        private boolean autoLogInApps;

        /**
         * The context is ignored.
         */
        public Builder(Context context, Store store) { this.store = store; }

        public Builder autoLogInApps(boolean enabled) {
            autoLogInApps = enabled;
            Log.i(TAG, "PurchaseClient.Builder autoLogInApps " + enabled);
            return this;
        }

        public PurchaseClient build() {
            Log.i(TAG, "PurchaseClient.Builder build store=" + store);
            return new PurchaseClient(store, autoLogInApps);
        }
    }
}
