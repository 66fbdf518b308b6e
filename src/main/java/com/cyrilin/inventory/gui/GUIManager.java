/*
 * Routes inventory events to the menu whose inventory they concern. openGUI registers the menu,
 * and a close removes it again, so a menu must go through openGUI again to handle later events.
 */
package com.cyrilin.inventory.gui;

import com.cyrilin.inventory.InventoryGUI;
import com.cyrilin.inventory.InventoryHandler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * Knows the handler of each open menu inventory; a closed inventory is forgotten.
 */
public class GUIManager {
    /**
     * Keys are the inventories themselves, so events from any other inventory find no handler and
     * are ignored.
     */
    private final Map<Inventory, InventoryHandler> activeInventories = new HashMap<>();

    public void openGUI(InventoryGUI gui, Player player) {
        // Registration comes before opening, so the open event fired by opening the view finds the
        // menu and decorates it.
        this.activeInventories.put(gui.getInventory(), gui);
        player.openInventory(gui.getInventory());
    }

    public void handleClick(InventoryClickEvent event) {
        InventoryHandler handler = this.activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onClick(event);
        }
    }

    public void handleOpen(InventoryOpenEvent event) {
        InventoryHandler handler = this.activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onOpen(event);
        }
    }

    public void handleClose(InventoryCloseEvent event) {
        // Lookup and removal happen in one step: after a close the menu is forgotten, and a second
        // close event finds nothing.
        InventoryHandler handler = this.activeInventories.remove(event.getInventory());
        if (handler != null) {
            handler.onClose(event);
        }
    }
}
