// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): what is being bought, amount in fen as a string.
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    final String productName;
    final String productDesc;
    final String orderAmount;

    private VivoPayInfo(Builder builder) {
        productName = builder.productName;
        productDesc = builder.productDesc;
        orderAmount = builder.orderAmount;
    }

    public static class Builder {

        private String productName;
        private String productDesc;
        private String orderAmount;

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
