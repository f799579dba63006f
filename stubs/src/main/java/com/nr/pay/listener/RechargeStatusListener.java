// Stand-in for the NR pay SDK: listener for price queries and purchases.
package com.nr.pay.listener;

import java.util.List;
import java.util.Map;

public interface RechargeStatusListener {
    void onCheckOutSkuDetails(Map result, List skuDetails);
    void onFail(Map result);
    void onStatusChange(int status, Map result);
    void onSuccess(Map result);
}
