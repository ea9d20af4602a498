// Stand-in for Play services' AbstractDataBuffer: iterable entries, release() drops them.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T> {
    private List<T> entries;

    /**
     * Takes a copied list; Play services' class wraps a DataHolder.
     */
    protected AbstractDataBuffer(List<T> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public int getCount() {
        return entries.size();
    }

    public T get(int index) {
        return entries.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }

    public void release() {
        entries = new ArrayList<>();
    }
}
