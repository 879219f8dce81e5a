// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: tasks run on the server's next tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);
}
