// Stand-in for Bukkit's org.bukkit.event.player.PlayerDropItemEvent: a player drops an item.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
    private final Item drop;
    private boolean cancel;

    public PlayerDropItemEvent(Player player, Item drop) {
        super(player);
        this.drop = drop;
    }

    public Item getItemDrop() {
        return drop;
    }

    /**
     * This stub has no isCancelled, unlike Bukkit.
     */
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
