/*
 * Lazy value computed at most once through double-checked locking: a volatile field holds a
 * sentinel until the first getValue call runs the producer under a lock, stores the result and
 * drops the producer. Later reads skip the lock entirely.
 */
package lazy;

import functions.ValueProducer;
import runtime.ConstructorMarker;
import runtime.ParamChecks;

import java.io.Serializable;

final class SynchronizedLazy implements Lazy, Serializable {
    private ValueProducer initializer;
    private final Object lock;
    /**
     * Holds UninitializedValue.INSTANCE until computed; volatile so that the unlocked read in
     * getValue sees a fully published value.
     */
    private volatile Object value;

    public SynchronizedLazy(ValueProducer initializer, Object obj, int defaultsMask, ConstructorMarker constructorMarker) {
        // Bit 2 of the mask means the lock argument was omitted, so null is passed and the
        // instance locks on itself; LazyFactory passes mask 2, giving exactly that.
        this(initializer, (defaultsMask & 2) != 0 ? null : obj);
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // Does not force initialization; an unset value prints a fixed message instead.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(ValueProducer initializer, Object obj) {
        ParamChecks.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = obj == null ? this : obj;
    }

    @Override
    public Object getValue() {
        Object value = this.value;
        // Fast path: once set, the value is returned without taking the lock.
        if (value != UninitializedValue.INSTANCE) {
            return value;
        }
        synchronized (this.lock) {
            // Re-read under the lock because another thread may have finished initializing between
            // the first check and acquiring the lock.
            value = this.value;
            if (value == UninitializedValue.INSTANCE) {
                ValueProducer producer = this.initializer;
                ParamChecks.checkNotNull(producer);
                // If produce throws, value stays the sentinel and the producer is kept, so a later
                // call tries again.
                value = producer.produce();
                this.value = value;
                // The producer is released once the value is stored, since the sentinel check now
                // always short-circuits before it would be used.
                this.initializer = null;
            }
        }
        return value;
    }
}
