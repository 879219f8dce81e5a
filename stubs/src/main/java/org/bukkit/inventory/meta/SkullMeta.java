// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta: the owner of a player head.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();

    boolean setOwner(String owner);
}
