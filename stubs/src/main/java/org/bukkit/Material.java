// Stand-in for Bukkit's org.bukkit.Material: the materials that the plug-in makes, looked up by name as XSeries does.
package org.bukkit;

public enum Material {
    /**
     * Only PLAYER_HEAD exists here, unlike Bukkit's full Material list.
     */
    PLAYER_HEAD;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
