/*
 * Callback contract for a billing connection's setup result and its disconnection.
 */
package billing;

public interface BillingSetupListener {
    void onServiceDisconnected();

    void onSetupFinished(com.android.billingclient.api.d_2 result);
}
