// Stand-in for the NR pay SDK (billing): prices come from store_listing.json next to this class;
// purchases fail unless test code sets `paid`, then they are delivered at once with a new order id.
package com.nr.pay.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nr.pay.bean.LocalizationInfo;
import com.nr.pay.listener.RechargeStatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NRPayApi {
    private static final String TAG = "NRPayStub";
    private static final NRPayApi INSTANCE = new NRPayApi();
    /** Only test code sets this. */
    static boolean paid = false;
    /** Orders paid but not delivered; none here, a purchase either fails or is delivered at once. */
    static final List<Map<String, Object>> unfinished = new ArrayList<>();

    public static NRPayApi getInstance() { return INSTANCE; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static Map<String, String> storeListing() {
        Map<String, String> prices = new LinkedHashMap<>();
        try (InputStream in = NRPayApi.class.getClassLoader().getResourceAsStream("com/nr/pay/api/store_listing.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray arr = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                prices.put(o.getString("productId"), o.getString("price"));
            }
        } catch (Exception e) {
            Log.e(TAG, "store listing unreadable: " + e);
        }
        return prices;
    }

    public void querySkuDetails(Context context, List<String> productIds, RechargeStatusListener listener) {
        Map<String, String> prices = storeListing();
        final List<LocalizationInfo> found = new ArrayList<>();
        if (productIds != null) {
            for (String id : productIds) {
                if (prices.containsKey(id)) found.add(new LocalizationInfo(id, prices.get(id)));
            }
        }
        final Map<String, Object> head = new HashMap<>();
        head.put("count", found.size());
        Log.i(TAG, "querySkuDetails " + productIds + " -> " + found);
        post(() -> listener.onCheckOutSkuDetails(head, found));
    }

    public void recharge(Context context, String productId, String payload, RechargeStatusListener listener) {
        final Map<String, Object> res = new HashMap<>();
        res.put("productId", productId);
        if (!paid) {
            res.put("code", 1);
            res.put("msg", "billing unavailable: unpaid");
            Log.i(TAG, "recharge " + productId + " " + payload + " -> fail " + res);
            post(() -> listener.onFail(res));
            return;
        }
        res.put("orderId", "NR" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 8));
        res.put("payload", payload);
        Log.i(TAG, "recharge " + productId + " " + payload + " -> success " + res);
        post(() -> listener.onSuccess(res));
    }

    public void queryUnfinishedOrders(Context context, RechargeStatusListener listener) {
        final List<Map<String, Object>> orders = new ArrayList<>(unfinished);
        Log.i(TAG, "queryUnfinishedOrders " + orders.size());
        for (Map<String, Object> order : orders) post(() -> listener.onSuccess(order));
    }
}
