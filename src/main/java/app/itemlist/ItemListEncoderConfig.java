/*
 * Holds a single shared encoder configuration object for ItemList; the private constructor leaves
 * INSTANCE as the only one.
 */
package app.itemlist;

/**
 * The encoder configuration for ItemList, handed to the JSON encoder builder.
 */
public final class ItemListEncoderConfig {
    public static final ItemListEncoderConfig INSTANCE = new ItemListEncoderConfig();

    private ItemListEncoderConfig() {
    }
}
