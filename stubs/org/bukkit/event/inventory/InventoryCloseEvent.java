// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
    /**
     * Bukkit's constructor takes an InventoryView instead.
     */
    public InventoryCloseEvent(HumanEntity who, Inventory inventory) {
        super(who, inventory);
    }
}
