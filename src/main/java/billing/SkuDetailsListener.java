/*
 * A callback that is handed a d_2 result together with a raw list in one call.
 */
package billing;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(com.android.billingclient.api.d_2 result, List list);
}
