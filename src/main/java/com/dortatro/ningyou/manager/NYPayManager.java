/*
 * Keeps the game's shop items by their id and goes to the NR pay SDK for prices, purchases and
 * purchases not yet delivered. PayInfoStatusListener answers the price query and
 * PayResultListener answers purchases, reporting the revenue of each paid one.
 */
package com.dortatro.ningyou.manager;

import com.nr.pay.api.NRPayApi;
import com.dortatro.ningyou.callback.NYPayCallback;
import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.pay.NYIPayInfo;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NYPayManager {

    public static NYPayManager instance;

    /**
     * Keyed by the game's id; initShops adds or replaces an item.
     */
    public final HashMap<String, NYIPayInfo> payInfos = new HashMap<>();

    public static NYPayManager getInstance() {
        if (instance == null) {
            instance = new NYPayManager();
        }
        return instance;
    }

    public void initShops(NYIPayInfo payInfo) {
        payInfos.put(payInfo.id, payInfo);
    }

    public void getPayInfo(NYStringResultCB cb) {
        List<String> productIds = new ArrayList<>();
        for (NYIPayInfo payInfo : payInfos.values()) {
            productIds.add(payInfo.payId);
        }
        NRPayApi.getInstance().querySkuDetails(NYAppConfig.getContext(), productIds, new PayInfoStatusListener(this, cb));
    }

    public void pay(String payKey, String payload, NYPayCallback cb) {
        NYIPayInfo payInfo = payInfos.get(payKey);
        if (payInfo == null) {
            NYLogHelper.printE("pay unknown item " + payKey);
            cb.fail(-1, "unknown pay key " + payKey);
            return;
        }
        NRPayApi.getInstance().recharge(NYAppConfig.getContext(), payInfo.payId, payload, new PayResultListener(this, cb));
    }

    public void checkAllPay(NYPayCallback cb) {
        NRPayApi.getInstance().queryUnfinishedOrders(NYAppConfig.getContext(), new PayResultListener(this, cb));
    }
}
