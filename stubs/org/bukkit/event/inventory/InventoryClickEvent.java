// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryEvent {
    private final int rawSlot;

    /**
     * Bukkit builds this event from an InventoryView and click details instead.
     */
    public InventoryClickEvent(HumanEntity who, Inventory inventory, int rawSlot) {
        super(who, inventory);
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
