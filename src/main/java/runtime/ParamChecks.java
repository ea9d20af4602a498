/*
 * Provides null and equality helpers. Both null checks throw NullPointerException, and only the
 * first names the parameter in its message. areEqual treats two nulls as equal and otherwise uses
 * the first value's equals.
 */
package runtime;

public abstract class ParamChecks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
