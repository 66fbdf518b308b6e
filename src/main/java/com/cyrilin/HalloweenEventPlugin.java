/*
 * Plugin entry point that builds the shared managers, registers listeners and routes the halloween
 * and leaderboard commands. onEnable creates every manager with a reference back to the plugin,
 * registers the GUI and event listeners, then starts the event if the config enables it; onDisable
 * stops it. Commands dispatch to EventManager, ConfigManager, GUIManager and TrollManager, and the
 * GUI screens reach those same managers through the Lombok getters.
 */
package com.cyrilin;

import com.cyrilin.inventory.gui.GUIListener;
import com.cyrilin.inventory.gui.GUIManager;
import com.cyrilin.inventory.impl.LeaderboardGUI;
import com.cyrilin.inventory.impl.ManagementGUI;
import com.cyrilin.managers.ConfigManager;
import com.cyrilin.managers.EventManager;
import com.cyrilin.managers.MobManager;
import com.cyrilin.managers.PumpkinManager;
import com.cyrilin.managers.RewardManager;
import com.cyrilin.managers.TrollManager;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lombok generates a getter for every manager field; the GUI classes call getEventManager,
 * getConfigManager, getPumpkinManager and getGuiManager through them.
 */
@Getter
public class HalloweenEventPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private EventManager eventManager;
    private MobManager mobManager;
    private PumpkinManager pumpkinManager;
    private RewardManager rewardManager;
    private TrollManager trollManager;
    private GUIManager guiManager;

    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();

        // Initialize managers
        this.configManager = new ConfigManager(this);
        this.eventManager = new EventManager(this);
        this.mobManager = new MobManager(this);
        this.pumpkinManager = new PumpkinManager(this);
        this.rewardManager = new RewardManager(this);
        this.trollManager = new TrollManager(this);
        this.guiManager = new GUIManager();

        // Register GUI listener
        // Clicks in inventories opened through guiManager reach it only via this listener.
        Bukkit.getPluginManager().registerEvents(new GUIListener(this.guiManager), this);

        // Register event listeners
        Bukkit.getPluginManager().registerEvents(new EventListener(this), this);

        // Runs only after every manager exists and both listeners are registered, so everything
        // enableEvent might use is already in place.
        if (this.configManager.isEventEnabled()) {
            this.eventManager.enableEvent();
        }

        getLogger().info("Halloween Event Plugin enabled!");
    }

    @Override
    public void onDisable() {
        // eventManager is still null if onEnable failed before assigning it, so this guard avoids
        // a NullPointerException during shutdown.
        if (this.eventManager != null) {
            this.eventManager.disableEvent();
        }
        getLogger().info("Halloween Event Plugin disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Both commands reject non-players before any permission check.
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be used by players.");
            return true;
        }

        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase("halloween")) {
            if (!player.hasPermission("halloween.admin")) {
                player.sendMessage("You don't have permission to use this command.");
                return true;
            }

            if (args.length == 0) {
                player.sendMessage("Usage: /halloween <enable|disable|reload|management|leaderboard|troll>");
                return true;
            }

            // Subcommands match case-insensitively, e.g. /halloween Enable is handled as enable.
            switch (args[0].toLowerCase()) {
                case "enable":
                    this.eventManager.enableEvent();
                    player.sendMessage("Halloween event enabled!");
                    break;
                case "disable":
                    this.eventManager.disableEvent();
                    player.sendMessage("Halloween event disabled!");
                    break;
                case "reload":
                    this.reloadConfig();
                    this.configManager.reload();
                    player.sendMessage("Configuration reloaded!");
                    break;
                case "management":
                    this.guiManager.openGUI(new ManagementGUI(this), player);
                    break;
                case "leaderboard":
                    this.guiManager.openGUI(new LeaderboardGUI(this), player);
                    break;
                case "troll":
                    // Needs a target name and a type; both go to TrollManager as raw strings, and
                    // any arguments after the third are ignored.
                    if (args.length < 3) {
                        player.sendMessage("Usage: /halloween troll <player> <scare|spawnmob|lightning|invert>");
                        return true;
                    }
                    this.trollManager.trollPlayer(player, args[1], args[2]);
                    break;
                default:
                    player.sendMessage("Unknown subcommand. Usage: /halloween <enable|disable|reload|management|leaderboard|troll>");
                    break;
            }

        } else if (command.getName().equalsIgnoreCase("leaderboard")) {
            // Uses the separate halloween.player permission, so players without admin rights can
            // still view the leaderboard.
            if (!player.hasPermission("halloween.player")) {
                player.sendMessage("You don't have permission to view the leaderboard.");
                return true;
            }

            this.guiManager.openGUI(new LeaderboardGUI(this), player);
        }

        // Always true, so Bukkit never prints the plugin.yml usage text; each error path sends its
        // own message instead.
        return true;
    }
}
