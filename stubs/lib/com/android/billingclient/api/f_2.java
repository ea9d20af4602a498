// Stand-in for Play Billing's product query: c() builder, b(ids), c(type), a() build.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    final List<String> skus;
    final String type;

    f_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static final class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a_2 b(List skus) {
            this.skus = new ArrayList<String>(skus);
            return this;
        }

        public a_2 c(String type) {
            this.type = type;
            return this;
        }

        /**
         * Builds with no type set; the library's build throws then.
         */
        public f_2 a() {
            return new f_2(skus, type);
        }
    }
}
