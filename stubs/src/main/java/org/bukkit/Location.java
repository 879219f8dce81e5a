// Stand-in for Bukkit's org.bukkit.Location: a point in a world, where XSeries plays a sound to a player.
package org.bukkit;

/**
 * This stub has no getters, unlike Bukkit's Location.
 */
public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
