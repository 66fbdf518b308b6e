/*
 * Wraps the plugin's loaded configuration and gives typed reads of the event settings, each with a
 * fallback used when the key is absent. The configuration object is cached at construction, so
 * callers see file changes only after reload() has replaced it.
 */
package com.cyrilin.managers;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    private final JavaPlugin plugin;
    @Getter
    private FileConfiguration config;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    /**
     * Both steps are needed: reloadConfig re-reads the file, and without the reassignment the
     * cached field would keep the old object.
     */
    public void reload() {
        plugin.reloadConfig();
        this.config = plugin.getConfig();
    }

    public boolean isEventEnabled() {
        // Unlike the other switches, this one falls back to false.
        return config.getBoolean("event.enabled", false);
    }

    public boolean isHauntedEventsEnabled() {
        return config.getBoolean("haunted_events.enabled", true);
    }

    public double getGhostSpawnChance() {
        return config.getDouble("haunted_events.ghost_spawn_chance", 0.05);
    }

    public boolean isPumpkinContestEnabled() {
        return config.getBoolean("pumpkin_contest.enabled", true);
    }

    public String getPumpkinItem() {
        return config.getString("pumpkin_contest.pumpkin_item", "CARVED_PUMPKIN");
    }

    public int getMaxPumpkinsPerPlayer() {
        return config.getInt("pumpkin_contest.max_pumpkins_per_player", 10);
    }

    public boolean isCustomMobsEnabled() {
        return config.getBoolean("custom_mobs.enabled", true);
    }

    public double getMobSpawnRate() {
        return config.getDouble("custom_mobs.spawn_rate", 0.1);
    }

    public boolean isAtmosphereEnabled() {
        // Reads the fog key, so atmosphere counts as enabled exactly when fog is.
        return config.getBoolean("atmosphere.fog_enabled", true);
    }

    public boolean isTrickOrTreatEnabled() {
        return config.getBoolean("trick_or_treat.enabled", true);
    }
}
