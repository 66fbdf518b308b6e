// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public interface World {
    Entity spawnEntity(Location location, EntityType type);

    LightningStrike strikeLightningEffect(Location location);
}
