/*
 * Delivers rewards as a chat message naming the reward type; the trick-or-treat reward passes a
 * fixed type to the same method.
 */
package com.cyrilin.managers;

import com.cyrilin.HalloweenEventPlugin;

import org.bukkit.entity.Player;

public class RewardManager {
    private final HalloweenEventPlugin plugin;

    public RewardManager(HalloweenEventPlugin plugin) {
        this.plugin = plugin;
    }

    public void giveReward(Player player, String rewardType) {
        player.sendMessage("You received a " + rewardType + " reward!");
    }

    public void giveTrickOrTreatReward(Player player) {
        giveReward(player, "trick-or-treat");
    }
}
