package app.itemlist;

import java.util.List;

import app.itemlist.b_2;
import app.itemlist.d_2;

public abstract class ItemList {

    public abstract List items();

    /*
     * Create a list holding the given items.
     */
    public static ItemList of(List items) {
        // Each call returns a new d_2 around the given list.
        return new d_2(items);
    }

    public static o0.a_2 defaultOptions() {
        // Each call builds a new options object.
        return new q0.d_2()
                .j(b_2.a)
                .k(true)
                .i();
    }

}
