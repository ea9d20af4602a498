package app.itemlist;

/**
 * The encoder configuration for ItemList, handed to the JSON encoder builder.
 */
public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }
}
