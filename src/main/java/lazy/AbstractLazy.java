/*
 * Abstract subclass of LazyBase that adds no members of its own.
 */
package lazy;

public abstract class AbstractLazy extends LazyBase {
}
