/*
 * Builds a 27-slot admin panel with seven buttons in the middle row. They toggle the event, flip
 * three feature flags in the config, open the leaderboard, reload the config, or point to the
 * troll command. Each button's label is computed by its creator lambda from current state, and its
 * consumer acts on the player who clicked. The flag buttons negate the value read from
 * ConfigManager, write it into its config object and save the plugin config; the event button goes
 * through EventManager instead.
 */
package com.cyrilin.inventory.impl;

import com.cyrilin.HalloweenEventPlugin;
import com.cyrilin.inventory.InventoryButton;
import com.cyrilin.inventory.InventoryGUI;
import com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ManagementGUI extends InventoryGUI {

    private final HalloweenEventPlugin plugin;

    public ManagementGUI(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, "Halloween Management");
    }

    @Override
    public void decorate(Player player) {
        // Button 1: Enable/Disable Event
        InventoryButton eventToggle = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("REDSTONE_TORCH").map(x -> x.parseMaterial()).orElse(Material.TORCH), "§c" + (this.plugin.getEventManager().isEventActive() ? "Disable" : "Enable") + " Event", "§7Click to toggle the Halloween event"))
            .consumer(event -> {
                Player p = (Player) event.getWhoClicked();
                // State is read again at click time instead of relying on the label, so a change
                // made by command after the panel was drawn still flips the right way. Closing the
                // inventory afterwards keeps the old label from staying on screen.
                if (this.plugin.getEventManager().isEventActive()) {
                    this.plugin.getEventManager().disableEvent();
                    p.sendMessage("§aEvent disabled!");
                } else {
                    this.plugin.getEventManager().enableEvent();
                    p.sendMessage("§aEvent enabled!");
                }
                p.closeInventory();
            });
        // Slot 10 is row 1, column 1 of the 9-wide grid (9 + 1); buttons 10 through 16 fill the
        // middle row and leave its first and last slots free.
        this.addButton(10, eventToggle);

        // Button 2: Toggle Haunted Events
        InventoryButton hauntedToggle = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("GHOST_BANNER_PATTERN").map(x -> x.parseMaterial()).orElse(Material.PAPER), "§eHaunted Events: " + (this.plugin.getConfigManager().isHauntedEventsEnabled() ? "§aON" : "§cOFF"), "§7Click to toggle haunted events"))
            .consumer(event -> {
                Player p = (Player) event.getWhoClicked();
                // Stores the negation of the current flag; e.g. if isHauntedEventsEnabled returns
                // true, false goes to haunted_events.enabled and saveConfig writes the plugin
                // config. Unlike the event and reload buttons, the inventory stays open.
                this.plugin.getConfigManager().getConfig().set("haunted_events.enabled", !this.plugin.getConfigManager().isHauntedEventsEnabled());
                this.plugin.saveConfig();
                p.sendMessage("§eHaunted events toggled! (Reload config to persist)");
            });
        this.addButton(11, hauntedToggle);

        // Button 3: Toggle Pumpkin Contest
        InventoryButton contestToggle = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("CARVED_PUMPKIN").map(x -> x.parseMaterial()).orElse(Material.PUMPKIN), "§ePumpkin Contest: " + (this.plugin.getConfigManager().isPumpkinContestEnabled() ? "§aON" : "§cOFF"), "§7Click to toggle pumpkin contest"))
            .consumer(event -> {
                Player p = (Player) event.getWhoClicked();
                // Same pattern as the haunted toggle, applied to pumpkin_contest.enabled.
                this.plugin.getConfigManager().getConfig().set("pumpkin_contest.enabled", !this.plugin.getConfigManager().isPumpkinContestEnabled());
                this.plugin.saveConfig();
                p.sendMessage("§ePumpkin contest toggled! (Reload config to persist)");
            });
        this.addButton(12, contestToggle);

        // Button 4: Toggle Custom Mobs
        InventoryButton mobsToggle = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("ZOMBIE_HEAD").map(x -> x.parseMaterial()).orElse(Material.PLAYER_HEAD), "§eCustom Mobs: " + (this.plugin.getConfigManager().isCustomMobsEnabled() ? "§aON" : "§cOFF"), "§7Click to toggle custom mobs"))
            .consumer(event -> {
                Player p = (Player) event.getWhoClicked();
                this.plugin.getConfigManager().getConfig().set("custom_mobs.enabled", !this.plugin.getConfigManager().isCustomMobsEnabled());
                this.plugin.saveConfig();
                p.sendMessage("§eCustom mobs toggled! (Reload config to persist)");
            });
        this.addButton(13, mobsToggle);

        // Button 5: View Leaderboard
        InventoryButton leaderboard = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("GOLD_BLOCK").map(x -> x.parseMaterial()).orElse(Material.GOLD_BLOCK), "§bOpen Leaderboard", "§7Click to view pumpkin leaderboard"))
            .consumer(event -> {
                Player p = (Player) event.getWhoClicked();
                // Opens a new LeaderboardGUI through the plugin's GUIManager, the same path the
                // leaderboard commands use.
                this.plugin.getGuiManager().openGUI(new LeaderboardGUI(this.plugin), p);
            });
        this.addButton(14, leaderboard);

        // Button 6: Reload Config
        InventoryButton reload = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("BOOK").map(x -> x.parseMaterial()).orElse(Material.BOOK), "§dReload Config", "§7Click to reload configuration"))
            .consumer(event -> {
                Player p = (Player) event.getWhoClicked();
                // Same order as the reload subcommand: Bukkit's config is read again from disk
                // first, then ConfigManager.reload runs.
                this.plugin.reloadConfig();
                this.plugin.getConfigManager().reload();
                p.sendMessage("§aConfiguration reloaded!");
                p.closeInventory();
            });
        this.addButton(15, reload);

        // Button 7: Troll Menu
        InventoryButton trollMenu = new InventoryButton()
            .creator(p -> createItem(XMaterial.matchXMaterial("TNT").map(x -> x.parseMaterial()).orElse(Material.TNT), "§cTroll Menu", "§7Use /halloween troll for commands"))
            .consumer(event -> {
                // Only sends a hint, because trolling needs a target name and a type, which this
                // panel does not collect.
                Player p = (Player) event.getWhoClicked();
                p.sendMessage("§cUse /halloween troll <player> <type> to troll players!");
            });
        this.addButton(16, trollMenu);

        super.decorate(player);
    }

    /**
     * Varargs lore: each argument becomes one lore line, and every button here passes exactly one.
     */
    private ItemStack createItem(Material mat, String name, String... lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }
}
