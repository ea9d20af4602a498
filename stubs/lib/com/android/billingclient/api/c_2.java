// Stand-in for Play Billing's flow params: a() builder, b(details), a() build.
package com.android.billingclient.api;

public final class c_2 {
    final SkuDetails skuDetails;

    c_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * Builds even with no product set; the library's build throws then.
         */
        public c_2 a() {
            return new c_2(skuDetails);
        }
    }
}
