/*
 * getValue yields the value, and isInitialized tells whether it has been made yet.
 */
package lazy;

/**
 * A value made on first use and kept after that.
 */
public interface Lazy {
    Object getValue();

    boolean isInitialized();
}
