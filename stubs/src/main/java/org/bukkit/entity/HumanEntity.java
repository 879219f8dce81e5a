// Stand-in for Bukkit's org.bukkit.entity.HumanEntity: a player's inventory.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {
    PlayerInventory getInventory();
}
