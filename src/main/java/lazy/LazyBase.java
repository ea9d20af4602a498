package lazy;

/**
 * Base of the lazy value types.
 */
public abstract class LazyBase implements Lazy {
}
