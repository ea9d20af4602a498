/*
 * Its constructor is private and no instance is made here, so null is the only value callers can
 * pass for this type.
 */
package billing;

/**
 * Parameter type of the package-private constructors; callers pass null.
 */
final class ConstructorToken {
    private ConstructorToken() {
    }
}
