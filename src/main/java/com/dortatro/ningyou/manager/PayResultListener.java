/*
 * Receives purchase results from the NR pay SDK. The store product id in the result is matched to
 * the game's item in manager.payInfos. A paid purchase reports its revenue (logPay, logPayResult
 * and the launch-control channels) and answers success with the item's key and the order; a
 * failure is recorded with logPayResult and answers fail.
 */
package com.dortatro.ningyou.manager;

import com.nr.pay.listener.RechargeStatusListener;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.callback.NYPayCallback;
import com.dortatro.ningyou.pay.NYIPayInfo;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PayResultListener implements RechargeStatusListener {
  public final NYPayManager manager;
  public final NYPayCallback callback;

  public PayResultListener(NYPayManager manager, NYPayCallback cb) {
    this.manager = manager;
    this.callback = cb;
  }

  public final NYIPayInfo findItem(Map result) {
    Object productId = result.get("productId");
    for (NYIPayInfo payInfo : this.manager.payInfos.values()) {
      if (payInfo.payId.equals(productId)) {
        return payInfo;
      }
    }
    return null;
  }

  @Override
  public final void onSuccess(Map result) {
    NYIPayInfo payInfo = findItem(result);
    String orderId = String.valueOf(result.get("orderId"));
    NYLogHelper.printI("pay success " + new JSONObject(result));
    if (payInfo == null) {
      callback.fail(-1, "unknown product " + result.get("productId"));
      return;
    }
    NYAnalyticsManager.logPay(orderId, "USD", payInfo.price);
    NYAnalyticsManager.logPayResult(payInfo.id, payInfo.price, 1, NYAppConfig.getUserId(), payInfo.payId, orderId);
    NYStrategyManager.getInstance().onPurchase(payInfo.price);
    callback.success(payInfo.id, new JSONObject(result).toString());
  }

  @Override
  public final void onFail(Map result) {
    NYIPayInfo payInfo = findItem(result);
    NYLogHelper.printI("pay fail " + new JSONObject(result));
    if (payInfo != null) {
      NYAnalyticsManager.logPayResult(payInfo.id, payInfo.price, 0, NYAppConfig.getUserId(), payInfo.payId, "");
    }
    Object code = result.get("code");
    callback.fail(code instanceof Integer ? (Integer) code : -1, String.valueOf(result.get("msg")));
  }

  @Override
  public final void onStatusChange(int status, Map result) {
    NYLogHelper.printI("pay onStatusChange " + status + " " + new JSONObject(result));
  }

  @Override
  public final void onCheckOutSkuDetails(Map result, List skuDetails) {
  }
}
