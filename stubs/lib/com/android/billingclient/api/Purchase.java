// Stand-in for Play Billing's purchase: a() signed data, b() state (1 = purchased), c() token,
// d() signature, e() product ids, f() acknowledged.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final String signedData;
    private final String signature;
    private final String token;
    private final int state;
    private final ArrayList<String> skus;
    boolean acknowledged;

    public Purchase(List<String> skus, int state, String token, String signedData, String signature) {
        this.skus = new ArrayList<>(skus);
        this.state = state;
        this.token = token;
        this.signedData = signedData;
        this.signature = signature;
    }

    public String a() {
        return signedData;
    }

    public int b() {
        return state;
    }

    public String c() {
        return token;
    }

    public String d() {
        return signature;
    }

    public ArrayList<String> e() {
        return skus;
    }

    public boolean f() {
        return acknowledged;
    }
}
