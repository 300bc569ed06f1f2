/*
 * Builds 25 sample items once, when the class loads, and stores each one in both an ordered list
 * and a map keyed by ID, so a lookup by position and a lookup by ID return the same object. Item n
 * gets the ID "n", the title "Item n", and details made of a header line followed by n repeated
 * lines.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a fixed set of sample items.
 */
public class ItemCatalog {

    /**
     * All sample items, in creation order.
     */
    public static final List<Item> ITEMS = new ArrayList<Item>();

    /**
     * The sample items, keyed by ID.
     */
    public static final Map<String, Item> ITEMS_BY_ID = new HashMap<String, Item>();

    /**
     * Upper bound of the 1-based loop, so the IDs run from "1" through "25".
     */
    private static final int ITEM_COUNT = 25;

    static {
        // Add some sample items.
        for (int i = 1; i <= ITEM_COUNT; i++) {
            addItem(createItem(i));
        }
    }

    private static void addItem(Item item) {
        ITEMS.add(item);
        // IDs are unique numbers, so no put overwrites an earlier entry and both collections keep
        // the same 25 entries.
        ITEMS_BY_ID.put(item.itemId, item);
    }

    private static Item createItem(int position) {
        return new Item(String.valueOf(position), "Item " + position, buildDetails(position));
    }

    private static String buildDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        // Appends one line per position, so item 3 gets the header plus three extra lines.
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * A sample item representing a piece of content.
     */
    public static class Item {
        public final String itemId;
        public final String title;
        public final String details;

        public Item(String itemId, String title, String details) {
            this.itemId = itemId;
            this.title = title;
            this.details = details;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
