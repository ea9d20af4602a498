/*
 * Its value carries nothing, so a call site passes null, the only value this type can take.
 */
package runtime;

/**
 * Parameter type that tells a defaults constructor apart from the plain one. Never instantiated.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
