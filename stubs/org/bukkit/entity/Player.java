// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * Bukkit's Player also extends Conversable and PluginMessageRecipient; this stub omits them.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    boolean hasPermission(String name);

    boolean addPotionEffect(PotionEffect effect);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
