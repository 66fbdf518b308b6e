/*
 * Turns right-clicks into the two event activities, each allowed only while the event manager
 * reports the event active and its config switch is on. A right-click that holds the configured
 * pumpkin item is cancelled, and a one-item clone is handed to the pumpkin manager. A right-click
 * on a villager asks the reward manager for a trick-or-treat reward.
 */
package com.cyrilin;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The pumpkin contest and trick-or-treat, both only while the event runs.
 */
public class EventListener implements Listener {
    private final HalloweenEventPlugin plugin;

    public EventListener(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // The item type's enum name must equal the configured string exactly, so with
        // CARVED_PUMPKIN configured a plain PUMPKIN does nothing. An empty hand gives a null item,
        // which stops here before its name is read.
        if (!this.plugin.getEventManager().isEventActive() || !this.plugin.getConfigManager().isPumpkinContestEnabled()
                || (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
                || item == null || !item.getType().name().equals(this.plugin.getConfigManager().getPumpkinItem())) {
            return;
        }
        // The pumpkin is handed in, not placed; one item per click.
        event.setCancelled(true);
        // Setting the clone to amount 1 leaves the held stack as it was; this method removes
        // nothing from the hand itself.
        ItemStack pumpkin = item.clone();
        pumpkin.setAmount(1);
        this.plugin.getPumpkinManager().addPumpkin(event.getPlayer(), pumpkin);
    }

    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        // Each right-click on a villager during the event asks for a reward; nothing here limits
        // repeats, and the interaction is not cancelled.
        if (this.plugin.getEventManager().isEventActive() && this.plugin.getConfigManager().isTrickOrTreatEnabled()
                && event.getRightClicked().getType() == EntityType.VILLAGER) {
            this.plugin.getRewardManager().giveTrickOrTreatReward(event.getPlayer());
        }
    }
}
