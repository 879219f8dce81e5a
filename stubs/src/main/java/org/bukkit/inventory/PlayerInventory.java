// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: a player's slots and the item in hand.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack getItemInHand();
}
