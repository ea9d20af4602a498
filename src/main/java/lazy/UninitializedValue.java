/*
 * A singleton sentinel that is compared by identity with INSTANCE; the private constructor allows
 * no other instance.
 */
package lazy;

/**
 * Marks a lazy value that has not been made yet.
 */
final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
