/*
 * Starts and stops the event as a whole: enabling starts the haunted timer and mob handling when
 * their config switches are set and broadcasts to the server, while disabling cancels the timer,
 * turns mob handling off and broadcasts again. The active flag makes repeated calls to either
 * method do nothing.
 */
package com.cyrilin.managers;

import com.cyrilin.HalloweenEventPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EventManager {
    private final HalloweenEventPlugin plugin;
    private boolean eventActive = false;
    private BukkitRunnable hauntedTask;

    public EventManager(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    public void enableEvent() {
        // Without this guard a second call would schedule another timer and lose the handle to the
        // first.
        if (eventActive) return;
        eventActive = true;
        if (plugin.getConfigManager().isHauntedEventsEnabled()) {
            startHauntedEvents();
        }
        if (plugin.getConfigManager().isCustomMobsEnabled()) {
            plugin.getMobManager().enableMobs();
        }
        if (plugin.getConfigManager().isAtmosphereEnabled()) {
        }
        if (plugin.getConfigManager().isTrickOrTreatEnabled()) {
        }
        Bukkit.broadcastMessage("The Halloween event has begun!");
    }

    public void disableEvent() {
        if (!eventActive) return;
        eventActive = false;
        // The task is null when haunted events were off at enable time; mobs are disabled
        // regardless of their switch.
        if (hauntedTask != null) hauntedTask.cancel();
        plugin.getMobManager().disableMobs();
        Bukkit.broadcastMessage("The Halloween event has ended!");
    }

    private void startHauntedEvents() {
        hauntedTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Simulate haunted event
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // The chance is re-read on each run, so a reload takes effect without
                    // restarting; at 0.05 each online player has about a 5% chance per run.
                    if (Math.random() < plugin.getConfigManager().getGhostSpawnChance()) {
                        player.sendMessage("A ghost whispers in your ear...");
                    }
                }
            }
        };
        hauntedTask.runTaskTimer(plugin, 0L, 1200L); // Run every minute
    }

    public boolean isEventActive() {
        return eventActive;
    }
}
