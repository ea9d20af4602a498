/*
 * Callback for a purchases query: a billing result and the purchases list.
 */
package billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(com.android.billingclient.api.d_2 result, List list);
}
