/*
 * Adapts a consume result into a ConsumeListener call, pairing the result given to accept with the
 * purchase token held in the stored ConsumeParams.
 */
package billing;

import java.util.function.Consumer;

public final class ConsumeAction implements Consumer {
    public final ConsumeListener listener;
    public final ConsumeParams params;

    public ConsumeAction(ConsumeListener consumeListener, ConsumeParams consumeParams) {
        this.listener = consumeListener;
        this.params = consumeParams;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to the billing result type, so any other type fails with
        // ClassCastException.
        this.listener.onConsumeResponse((com.android.billingclient.api.d_2) obj, this.params.getPurchaseToken());
    }
}
