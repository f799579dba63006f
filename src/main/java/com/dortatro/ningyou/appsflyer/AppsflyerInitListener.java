/*
 * Completion listener for the AppsFlyer start call. Success sets the owning manager's initialized
 * flag so events start flowing, then builds a Google store PurchaseClient and begins observing
 * transactions. An error does nothing, which leaves the flag false and keeps events dropped.
 */
package com.dortatro.ningyou.appsflyer;

import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

public final class AppsflyerInitListener implements AppsFlyerRequestListener {
    public final NYAppsflyerManager manager;

    public AppsflyerInitListener(NYAppsflyerManager manager) {
       this.manager = manager;
    }

    @Override
    public final void onSuccess() {
        this.manager.initialized = true;
        NYLogHelper.printI("appsflyer 初始化完成!!!");

        PurchaseClient.Builder builder = new PurchaseClient.Builder(NYAppConfig.getContext(), Store.GOOGLE);
        PurchaseClient client = builder.build();
        builder.autoLogInApps(true);
        client.startObservingTransactions();
    }

    @Override
    public final void onError(int i, String s) {

    }
}
