/*
 * Callback for purchase results: a billing result plus a list that may be null.
 */
package billing;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistoryResponse(com.android.billingclient.api.d_2 result, List list);
}
