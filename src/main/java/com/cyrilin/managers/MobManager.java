/*
 * Randomly cancels creature spawns of every kind at the configured rate, but only while the event
 * manager has switched it on.
 */
package com.cyrilin.managers;

import com.cyrilin.HalloweenEventPlugin;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class MobManager implements Listener {
    private final HalloweenEventPlugin plugin;
    private boolean mobsEnabled = false;

    public MobManager(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
        // Registration happens here, so the handler receives spawn events from construction onward
        // but ignores them until enableMobs is called.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void enableMobs() {
        mobsEnabled = true;
    }

    public void disableMobs() {
        mobsEnabled = false;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (!mobsEnabled) return;
        // Cancel spawns at random with the configured rate
        if (Math.random() < plugin.getConfigManager().getMobSpawnRate()) {
            // With a rate of 0.1, roughly one spawn in ten is cancelled; a rate of 0 cancels none.
            event.setCancelled(true);
        }
    }
}
