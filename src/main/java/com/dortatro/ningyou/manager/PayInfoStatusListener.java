/*
 * Receives localized store prices from the NR pay SDK and returns them as JSON keyed by this SDK's
 * own product ids. Each store product id is matched to a local id by scanning manager.payInfos,
 * and products with no match are dropped. Only onCheckOutSkuDetails calls the callback; failure
 * and status events are just logged.
 */
package com.dortatro.ningyou.manager;

import com.nr.pay.bean.LocalizationInfo;
import com.nr.pay.listener.RechargeStatusListener;
import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.pay.NYIPayInfo;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PayInfoStatusListener
        implements RechargeStatusListener {
  public final NYPayManager manager;
  public final NYStringResultCB callback;

  public PayInfoStatusListener(NYPayManager manager, NYStringResultCB cb) {
    this.manager = manager;
    this.callback = cb;
  }
//region RechargeStatusListener

  @Override
  public final void onCheckOutSkuDetails(Map result, List skuDetails){
    Map<String,String> infoMap = new HashMap<>();
    for (Object skuDetail: skuDetails) {
      LocalizationInfo localizationInfo =(LocalizationInfo) skuDetail;
      //要从payInfos里找到这个id
      String id = null;
      String productId = localizationInfo.getProductId();
      // A linear search for each product; the first entry with an equal payId wins.
      for (NYIPayInfo iPayInfo : this.manager.payInfos.values()){
        if(iPayInfo.payId.equals(productId)){
          id = iPayInfo.id;
          break;
        }
      }
      if(id != null){
        infoMap.put(id,localizationInfo.getFormattedPrice());
      }
    }
      // An empty or fully unmatched list still calls back, with "{}".
      JSONObject jsonData = new JSONObject(infoMap);
      this.callback.OnResult(jsonData.toString());
  }

  @Override
  public final void onFail(Map result){
    NYLogHelper.printI("getPayInfo fail "+new JSONObject(result));
  }

  @Override
  public final void onStatusChange(int status, Map result){
    NYLogHelper.printI("getPayInfo onStatusChange "+status+" "+new JSONObject(result));
  }

  @Override
  public final void onSuccess(Map result) {
    NYLogHelper.printI("getPayInfo success "+new JSONObject(result));
  }

}
