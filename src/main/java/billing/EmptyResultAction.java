/*
 * Forwards a billing result to a SkuDetailsListener with a null details list.
 */
package billing;

import java.util.function.Consumer;

public final class EmptyResultAction implements Consumer {
    public final SkuDetailsListener listener;

    public EmptyResultAction(SkuDetailsListener skuDetailsListener) {
        this.listener = skuDetailsListener;
    }

    @Override
    public final void accept(Object obj) {
        // Receivers of this call must accept a null list.
        this.listener.onSkuDetailsResponse((com.android.billingclient.api.d_2) obj, null);
    }
}
