// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: a material with its meta. The meta that the
// stand-in makes serves every material, heads included.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * This stub keeps no amount, unlike Bukkit's ItemStack.
 */
public class ItemStack {
    private final Material type;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((Meta) itemMeta).copy();
        return true;
    }

    private static final class Meta implements SkullMeta {
        private String displayName;
        private List<String> lore;
        private String owner;

        private Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.owner = owner;
            return copy;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        public List<String> getLore() {
            return lore;
        }

        /**
         * The caller's list is kept here until setItemMeta copies it, while Bukkit copies it at
         * once.
         */
        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        public String getOwner() {
            return owner;
        }

        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }
    }
}
