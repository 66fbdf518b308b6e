/*
 * Lets an admin apply one of four named pranks to an online player by name, with each outcome
 * reported back to the admin in chat. trollPlayer resolves the target, lower-cases the type so
 * matching ignores case, and dispatches to the matching effect; an unknown player or type yields
 * an error message instead.
 */
package com.cyrilin.managers;

import com.cyrilin.HalloweenEventPlugin;
import com.cryptomorin.xseries.XSound;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TrollManager {
    private final HalloweenEventPlugin plugin;
    private final Random random = new Random();

    public TrollManager(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    public void scarePlayer(Player target) {
        target.sendMessage("§cBoo! A ghost appears!");
        // matchXSound returns an Optional, so if the name does not resolve no sound plays and the
        // rest still runs.
        XSound.matchXSound("ENTITY_GHAST_SCREAM").ifPresent(sound -> sound.play(target));
        // 60 ticks is three seconds at the normal 20 ticks per second; amplifier 1 is level II.
        target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 1));
    }

    public void spawnRandomMob(Player target) {
        EntityType[] mobs = {
            EntityType.ZOMBIE,
            EntityType.SKELETON,
            EntityType.SPIDER,
            EntityType.CREEPER
        };
        // Each of the four types is equally likely; the name is lower-cased for the message, so
        // ZOMBIE shows as zombie.
        EntityType mobType = mobs[random.nextInt(mobs.length)];
        target.getWorld().spawnEntity(target.getLocation(), mobType);
        target.sendMessage("§cA " + mobType.name().toLowerCase() + " has spawned near you!");
    }

    public void fakeLightning(Player target) {
        // Plays the lightning visual only, with no damage or fire.
        target.getWorld().strikeLightningEffect(target.getLocation());
        target.sendMessage("§cYou feel a shock!");
    }

    public void invertControls(Player target) {
        target.sendMessage("§cYour controls feel... weird!");
    }

    public void trollPlayer(Player admin, String targetName, String trollType) {
        Player target = Bukkit.getPlayer(targetName);
        // Offline or unknown names stop here, before any effect runs.
        if (target == null) {
            admin.sendMessage("§cPlayer not found!");
            return;
        }

        switch (trollType.toLowerCase()) {
            case "scare":
                scarePlayer(target);
                admin.sendMessage("§aScared " + targetName + "!");
                break;
            case "spawnmob":
                spawnRandomMob(target);
                admin.sendMessage("§aSpawned a mob near " + targetName + "!");
                break;
            case "lightning":
                fakeLightning(target);
                admin.sendMessage("§aStruck " + targetName + " with fake lightning!");
                break;
            case "invert":
                invertControls(target);
                admin.sendMessage("§aInverted controls for " + targetName + "!");
                break;
            default:
                admin.sendMessage("§cUnknown troll type! Use: scare, spawnmob, lightning, invert");
                break;
        }
    }
}
