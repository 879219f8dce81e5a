// Stand-in for Bukkit's org.bukkit.event.inventory.ClickType: the kinds of click that the plug-in tells apart.
package org.bukkit.event.inventory;

public enum ClickType {
    /**
     * Only UNKNOWN exists here, while Bukkit lists each kind of click.
     */
    UNKNOWN
}
