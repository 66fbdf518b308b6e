// Stand-in for the Bukkit API.
package org.bukkit;

/** Nothing here reads a location's values, so none are kept. */
public class Location {
    public Location(World world, double x, double y, double z) {
    }
}
