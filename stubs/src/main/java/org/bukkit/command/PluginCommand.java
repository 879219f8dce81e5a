// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command of plugin.yml, with its executor and tab completer.
package org.bukkit.command;

/**
 * Stores the executor and completer but never calls them, unlike Bukkit's PluginCommand.
 */
public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
