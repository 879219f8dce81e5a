// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: a player's slots.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
