/*
 * Builds a 27-slot view of up to ten players from the pumpkin manager's leaderboard map, one
 * display item per player. Each entry's UUID is resolved to a name through Bukkit's offline player
 * lookup, and its rank picks the block shown. The buttons are registered by slot before the
 * superclass decorate runs, and clicking an item does nothing.
 */
package com.cyrilin.inventory.impl;

import com.cyrilin.HalloweenEventPlugin;
import com.cyrilin.data.PlayerData;
import com.cyrilin.inventory.InventoryButton;
import com.cyrilin.inventory.InventoryGUI;
import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LeaderboardGUI extends InventoryGUI {

    private final HalloweenEventPlugin plugin;

    public LeaderboardGUI(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, "Pumpkin Leaderboard");
    }

    @Override
    public void decorate(Player player) {
        Map<UUID, PlayerData> leaderboard = this.plugin.getPumpkinManager().getLeaderboard();
        // Ranks follow the map's own iteration order, because the entries are copied into the list
        // as they are.
        List<Map.Entry<UUID, PlayerData>> sorted = new ArrayList<>(leaderboard.entrySet());

        // Caps at ten entries; with four players, slots 0 to 3 are filled and the rest stay empty.
        // Slots 0 to 8 are the top row, so the tenth entry lands in slot 9 at the start of the
        // second row.
        for (int i = 0; i < Math.min(10, sorted.size()); i++) {
            Map.Entry<UUID, PlayerData> entry = sorted.get(i);
            OfflinePlayer target = Bukkit.getOfflinePlayer(entry.getKey());
            // getName can be null for a player the server has never seen, hence the fallback name.
            String name = target.getName() != null ? target.getName() : "Unknown";
            int pumpkins = entry.getValue().getPumpkins();

            Material mat;
            int rank = i + 1;
            
            if (rank == 1) {
                // Ranks 1, 2 and 3 get diamond, gold and iron blocks, and every other rank gets a
                // pumpkin. If XMaterial finds no match or parseMaterial gives null, Optional.map
                // yields empty and the Bukkit constant is used.
                mat = XMaterial.matchXMaterial("DIAMOND_BLOCK").map(x -> x.parseMaterial()).orElse(Material.DIAMOND_BLOCK);
            } else if (rank == 2) {
                mat = XMaterial.matchXMaterial("GOLD_BLOCK").map(x -> x.parseMaterial()).orElse(Material.GOLD_BLOCK);
            } else if (rank == 3) {
                mat = XMaterial.matchXMaterial("IRON_BLOCK").map(x -> x.parseMaterial()).orElse(Material.IRON_BLOCK);
            } else {
                mat = XMaterial.matchXMaterial("PUMPKIN").map(x -> x.parseMaterial()).orElse(Material.PUMPKIN);
            }

            // The creator captures rank, name and pumpkins as they were when decorate ran.
            InventoryButton button = new InventoryButton()
                .creator(p -> createItem(mat, "§e" + rank + ". " + name, "§7Pumpkins: " + pumpkins))
                .consumer(event -> {
                    // No action
                });

            this.addButton(i, button);
        }

        super.decorate(player);
    }

    private ItemStack createItem(Material mat, String name, String lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }
}
