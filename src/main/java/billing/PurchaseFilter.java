/*
 * Predicate that runs ElementCheck.check on each element and, if that returns, rejects it with
 * false.
 */
package billing;

import java.util.function.Predicate;

import compat.ElementCheck;

public final class PurchaseFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        ElementCheck.check(obj);
        return false;
    }
}
