/*
 * A single-method interface whose produce call returns one Object each time it is invoked.
 */
package functions;

/**
 * Makes one value on request.
 */
public interface ValueProducer {
    Object produce();
}
