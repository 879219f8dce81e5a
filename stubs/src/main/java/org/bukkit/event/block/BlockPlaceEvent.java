// Stand-in for Bukkit's org.bukkit.event.block.BlockPlaceEvent: a player places the item in hand.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
    private final Player player;
    private final ItemStack itemInHand;
    private boolean cancel;

    public BlockPlaceEvent(Player player, ItemStack itemInHand) {
        this.player = player;
        this.itemInHand = itemInHand;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    /**
     * This stub has no isCancelled, so the flag can be set but not read, unlike Bukkit.
     */
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
