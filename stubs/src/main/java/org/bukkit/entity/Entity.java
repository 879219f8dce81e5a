// Stand-in for Bukkit's org.bukkit.entity.Entity: the members that the plug-in and XSeries call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();
}
