// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryOpenEvent extends InventoryEvent {
    /**
     * Bukkit's constructor takes an InventoryView instead.
     */
    public InventoryOpenEvent(HumanEntity who, Inventory inventory) {
        super(who, inventory);
    }

    public HumanEntity getPlayer() {
        return who;
    }
}
