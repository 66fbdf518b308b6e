// Stand-in for the Bukkit API.
package org.bukkit.potion;

public final class PotionEffectType {
    /**
     * Only BLINDNESS exists here; Bukkit defines every effect type.
     */
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
