/*
 * One shop item as the game hands it to initShops: id is the game's key that pay takes, payId the
 * store's product id, and price the item's price in cents.
 */
package com.dortatro.ningyou.pay;

import org.json.JSONObject;

public class NYIPayInfo {
    public String id;
    public String payId;
    public int price;

    public static NYIPayInfo Parse(JSONObject json) {
        NYIPayInfo info = new NYIPayInfo();
        info.id = json.optString("id");
        info.payId = json.optString("payId");
        info.price = json.optInt("price");
        return info;
    }
}
