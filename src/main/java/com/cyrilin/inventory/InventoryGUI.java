/*
 * Base for chest menus: a subclass supplies the inventory and registers buttons by slot, and each
 * time the menu opens every button's icon is rebuilt for that viewer. A click inside is cancelled
 * before the button at its raw slot, if there is one, runs its consumer, so no item moves whether
 * or not a button sits there.
 */
package com.cyrilin.inventory;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * A menu of buttons by slot. It is decorated for the player who opens it, and a click never moves an item.
 */
public abstract class InventoryGUI implements InventoryHandler {
    /**
     * This is built while fields initialise, before the subclass constructor body runs, so
     * createInventory cannot rely on the subclass's own fields.
     */
    @Getter
    private final Inventory inventory = this.createInventory();
    private final Map<Integer, InventoryButton> buttonMap = new HashMap<>();

    protected abstract Inventory createInventory();

    public void addButton(int slot, InventoryButton button) {
        this.buttonMap.put(slot, button);
    }

    public void decorate(Player player) {
        // Each button needs a creator set before the menu opens; icons are rebuilt and overwritten
        // on every open.
        this.buttonMap.forEach((slot, button) -> this.inventory.setItem(slot, button.getIconCreator().apply(player)));
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        event.setCancelled(true);
        InventoryButton button = this.buttonMap.get(event.getRawSlot());
        if (button != null) {
            // A registered button also needs a consumer, or its first click fails here.
            button.getEventConsumer().accept(event);
        }
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
        this.decorate((Player) event.getPlayer());
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
    }
}
