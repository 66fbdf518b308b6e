/*
 * Keeps an in-memory pumpkin count per player UUID, capped by the configured maximum, and ranks
 * players by it. Adding takes the given item from the inventory only when the count is under the
 * cap; removing lowers the count without touching the inventory.
 */
package com.cyrilin.managers;

import com.cyrilin.HalloweenEventPlugin;
import com.cyrilin.data.PlayerData;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PumpkinManager {
    private final HalloweenEventPlugin plugin;
    @Getter
    private final Map<UUID, PlayerData> playerData = new HashMap<>();

    public PumpkinManager(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    public void addPumpkin(Player player, ItemStack item) {
        UUID uuid = player.getUniqueId();
        // A player's first pumpkin creates their record, built from the UUID key.
        PlayerData data = playerData.computeIfAbsent(uuid, PlayerData::new);
        // With a cap of 10, a player at 9 goes to 10 and loses the item; a player at 10 is refused
        // and keeps it.
        if (data.getPumpkins() < plugin.getConfigManager().getMaxPumpkinsPerPlayer()) {
            data.setPumpkins(data.getPumpkins() + 1);
            player.getInventory().removeItem(item);
            player.sendMessage("Pumpkin added to your collection!");
        } else {
            player.sendMessage("You have reached the maximum number of pumpkins!");
        }
    }

    public void removePumpkin(Player player) {
        UUID uuid = player.getUniqueId();
        PlayerData data = playerData.get(uuid);
        // Unknown players and zero counts are left alone, so the count never goes negative.
        if (data != null && data.getPumpkins() > 0) {
            data.setPumpkins(data.getPumpkins() - 1);
        }
    }

    public Map<UUID, PlayerData> getLeaderboard() {
        // Sorts by count, highest first, and collects into a LinkedHashMap so iteration keeps that
        // order; keys are unique, so the merge function never runs.
        return playerData.entrySet().stream()
            .sorted(Map.Entry.<UUID, PlayerData>comparingByValue(Comparator.comparingInt(PlayerData::getPumpkins).reversed()))
            .collect(Collectors.toMap(
                Map.Entry::getKey,
                Map.Entry::getValue,
                (e1, e2) -> e1,
                LinkedHashMap::new
            ));
    }
}
