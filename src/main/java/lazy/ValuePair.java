/*
 * Immutable two-value holder with value equality: equals compares both slots with the null-aware
 * ParamChecks.areEqual, and hashCode combines both slots' hashes so equal pairs hash alike.
 */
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

    /**
     * component1 and component2 return the same slots as getFirst and getSecond.
     */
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
        // Only another ValuePair can be equal; the class is final, so no subclass can join in.
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair valuePair = (ValuePair) obj;
        return ParamChecks.areEqual(this.first, valuePair.first) && ParamChecks.areEqual(this.second, valuePair.second);
    }

    @Override
    public int hashCode() {
        // A null slot hashes as 0, so (null, null) gives 0, and a pair whose slots hash to 1 and 2
        // gives 1*31+2 = 33.
        int firstHash = this.first == null ? 0 : this.first.hashCode();
        int secondHash = this.second == null ? 0 : this.second.hashCode();
        return firstHash * 31 + secondHash;
    }

    @Override
    public String toString() {
        // Renders as (first, second), for example (a, 1); null slots print as null.
        return "(" + this.first + ", " + this.second + ")";
    }
}
