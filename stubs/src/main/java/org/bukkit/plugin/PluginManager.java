// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: listeners and the plug-ins enabled.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    boolean isPluginEnabled(String name);
}
