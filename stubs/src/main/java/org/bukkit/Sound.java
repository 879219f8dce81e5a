// Stand-in for Bukkit's org.bukkit.Sound: the sounds that config.yml names, listed by XSeries through values().
package org.bukkit;

public enum Sound {
    /**
     * Only this sound exists in this stub, unlike Bukkit's full list.
     */
    ENTITY_EXPERIENCE_ORB_PICKUP
}
