// Stand-in for Bukkit's org.bukkit.World: the world's name, which the plug-in's world lists hold.
package org.bukkit;

public interface World {
    String getName();
}
