// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent: a click on an item in an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final ClickType click;
    private final ItemStack currentItem;
    private boolean cancel;

    public InventoryClickEvent(HumanEntity whoClicked, ClickType click, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.click = click;
        this.currentItem = currentItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    /**
     * This stub has no isCancelled, so the flag can be set but not read, unlike Bukkit.
     */
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
