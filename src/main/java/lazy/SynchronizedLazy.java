package lazy;

import functions.ValueProducer;
import runtime.ConstructorMarker;
import runtime.ParamChecks;

import java.io.Serializable;

final class SynchronizedLazy implements Lazy, Serializable {
    private ValueProducer initializer;
    private final Object lock;
    private volatile Object value;

    public SynchronizedLazy(ValueProducer initializer, Object obj, int defaultsMask, ConstructorMarker constructorMarker) {
        this(initializer, (defaultsMask & 2) != 0 ? null : obj);
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(ValueProducer initializer, Object obj) {
        ParamChecks.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = obj == null ? this : obj;
    }

    @Override // lazy.Lazy
    public Object getValue() {
        Object obj = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj != uninitializedValue) {
            return obj;
        }
        Object obj2;
        synchronized (this.lock) {
            obj2 = this.value;
            if (obj2 == uninitializedValue) {
                ValueProducer producer = this.initializer;
                ParamChecks.checkNotNull(producer);
                obj2 = producer.produce();
                this.value = obj2;
                this.initializer = null;
            }
        }
        return obj2;
    }
}
