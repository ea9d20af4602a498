/*
 * Callback receiving a consume outcome and an accompanying token string.
 */
package billing;

public interface ConsumeListener {
    void onConsumeResponse(com.android.billingclient.api.d_2 result, String str);
}
