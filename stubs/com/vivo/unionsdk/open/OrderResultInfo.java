// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): the order a payment result refers to.
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String productName;
    private final String orderAmount;

    public OrderResultInfo(String productName, String orderAmount) {
        this.productName = productName;
        this.orderAmount = orderAmount;
    }
}
