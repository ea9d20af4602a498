/*
 * Consumer that runs ElementCheck.check on its argument and, if that returns, throws
 * IllegalArgumentException.
 */
package billing;

import java.util.function.Consumer;

import compat.ElementCheck;

public final class ProductParamsValidator implements Consumer {
    @Override
    public final void accept(Object obj) {
        ElementCheck.check(obj);
        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
    }
}
