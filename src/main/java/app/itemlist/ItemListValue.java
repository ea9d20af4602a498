/*
 * Holds a list of items and compares equal to any ItemList whose items() equal its own list.
 * hashCode comes from that same list, so equal values always agree on hash.
 */
package app.itemlist;

import java.util.List;

/**
 * The ItemList that ItemList.of returns: a value holding its items.
 */
final class ItemListValue extends ItemList {
    private final List items;

    ItemListValue(List items) {
        this.items = items;
    }

    @Override
    public List items() {
        return this.items;
    }

    @Override
    public boolean equals(Object o) {
        // The other side may be any ItemList, not only this class, because the comparison goes
        // through its items().
        return o == this || (o instanceof ItemList && this.items.equals(((ItemList) o).items()));
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }
}
