// Stand-in for the NR pay SDK: a store product with its localized price.
package com.nr.pay.bean;

public class LocalizationInfo {
    private final String productId;
    private final String formattedPrice;

    public LocalizationInfo(String productId, String formattedPrice) {
        this.productId = productId;
        this.formattedPrice = formattedPrice;
    }

    public String getProductId() { return productId; }
    public String getFormattedPrice() { return formattedPrice; }

    @Override
    public String toString() { return productId + "=" + formattedPrice; }
}
