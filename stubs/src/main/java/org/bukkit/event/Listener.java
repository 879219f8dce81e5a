// Stand-in for Bukkit's org.bukkit.event.Listener: a class that holds event handlers.
package org.bukkit.event;

public interface Listener {
}
