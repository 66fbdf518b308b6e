// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType {
    CREEPER, LIGHTNING, PLAYER, SKELETON, SPIDER, VILLAGER, ZOMBIE
}
