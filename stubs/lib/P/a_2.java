// Stand-in for Play services' data buffer: iterable entries, d() releases them.
package P;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class a_2<T> implements Iterable<T> {
    private List<T> entries;

    protected a_2(List<T> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public int O() {
        return entries.size();
    }

    public T get(int index) {
        return entries.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }

    public void d() {
        entries = new ArrayList<>();
    }
}
