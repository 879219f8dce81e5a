// Stand-in for PlaceholderAPI, another plug-in that is not served: it fills in %player_name%.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        // Only %player_name% is replaced in this stub, unlike PlaceholderAPI, which fills every
        // registered placeholder.
        return text.replace("%player_name%", player.getName());
    }
}
