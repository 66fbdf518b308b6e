// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
