// Stand-in for Bukkit's org.bukkit.scheduler.BukkitRunnable: a task that hands itself to the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Unlike Bukkit, scheduling the same runnable twice does not throw IllegalStateException here.
     */
    public synchronized BukkitTask runTask(Plugin plugin) {
        return Bukkit.getServer().getScheduler().runTask(plugin, this);
    }
}
