package lazy;

import runtime.ParamChecks;

import java.io.Serializable;

public final class ValuePair implements Serializable {
    private final Object first;
    private final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object component1() {
        return this.first;
    }

    public final Object component2() {
        return this.second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair valuePair = (ValuePair) obj;
        return ParamChecks.areEqual(this.first, valuePair.first) && ParamChecks.areEqual(this.second, valuePair.second);
    }

    @Override
    public int hashCode() {
        Object obj = this.first;
        int secondHash = 0;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            secondHash = obj2.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
