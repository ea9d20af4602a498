/*
 * Casts any item to AdImpl, throwing ClassCastException for other types; null comes back as null.
 */
package adimpl;

import com.valvilia.sexy.AdImpl;

public abstract class AdImplCheck {
    /**
     * Gives the item as the ad implementation it must be.
     */
    public static AdImpl check(Object item) {
        return (AdImpl) item;
    }
}
