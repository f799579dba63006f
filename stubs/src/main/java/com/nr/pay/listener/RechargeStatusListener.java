// Stand-in for the NR pay SDK: listener for price queries and purchases.
package com.nr.pay.listener;

import java.util.List;
import java.util.Map;

public interface RechargeStatusListener {
    void onCheckOutSkuDetails(Map p1, List p2);
    void onFail(Map p0);
    void onStatusChange(int p0, Map p1);
    void onSuccess(Map p0);
}
