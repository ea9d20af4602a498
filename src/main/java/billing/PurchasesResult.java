/*
 * Pairs a billing result with its purchase list as one returned value; neither field is checked
 * for null, and the list is stored as given.
 */
package billing;

import java.util.List;

public final class PurchasesResult {
    private final com.android.billingclient.api.d_2 billingResult;
    private final List purchases;

    public PurchasesResult(com.android.billingclient.api.d_2 billingResult, List list) {
        this.purchases = list;
        this.billingResult = billingResult;
    }

    public final com.android.billingclient.api.d_2 getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
