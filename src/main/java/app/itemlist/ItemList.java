package app.itemlist;

import java.util.List;

public abstract class ItemList {

    public abstract List items();

    /*
     * Create a list holding the given items.
     */
    public static ItemList of(List items) {
        // Each call returns a new ItemListValue around the given list.
        return new ItemListValue(items);
    }

    public static o0.a_2 defaultOptions() {
        // Each call builds a new options object.
        return new q0.d_2()
                .j(ItemListEncoderConfig.INSTANCE)
                .k(true)
                .i();
    }

}
