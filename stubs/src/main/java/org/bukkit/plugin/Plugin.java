// Stand-in for Bukkit's org.bukkit.plugin.Plugin: what the server enables and disables.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
