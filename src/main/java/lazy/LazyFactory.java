/*
 * Creates a thread-safe lazy value whose initializer runs once, under a lock, on the first
 * getValue call.
 */
package lazy;

import functions.ValueProducer;
import runtime.ParamChecks;

abstract class LazyFactory {
    public static Lazy lazy(ValueProducer initializer) {
        ParamChecks.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazy(initializer, null, 2, null);
    }
}
