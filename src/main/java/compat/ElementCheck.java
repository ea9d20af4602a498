/*
 * The body of check is empty, so a call has no effect beyond evaluating its argument.
 */
package compat;

/**
 * Marks an element as seen by its caller. It accepts any element, null included, and never
 * throws, so the caller's own result stands.
 */
public abstract class ElementCheck {
    public static void check(Object element) {
    }
}
