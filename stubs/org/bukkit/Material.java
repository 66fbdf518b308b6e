// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Lists only a few materials, where Bukkit's Material has every game item.
 */
public enum Material {
    BOOK, CARVED_PUMPKIN, DIAMOND_BLOCK, GOLD_BLOCK, IRON_BLOCK, PAPER, PLAYER_HEAD, PUMPKIN, REDSTONE_TORCH, TNT,
    TORCH, ZOMBIE_HEAD;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
