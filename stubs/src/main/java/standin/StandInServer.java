// Stand-in for the server that loads the plug-in, not a rebuilt one: given the plug-in's jar, it reads plugin.yml
// from it, loads the main class through a class loader of its own, enables the plug-in, runs the tasks scheduled,
// and disables it again. Its console prints what the plug-in sends to it.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.load(new File(args[0]));
        server.enable(plugin);
        server.runTasks();
        server.disable(plugin);
    }

    public JavaPlugin load(File jar) throws Exception {
        Bukkit.setServer(this);
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        return Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
    }

    public void enable(Plugin plugin) {
        String name = plugin.getDescription().getName();
        System.out.println("[StandIn] Enabling " + name + " v" + plugin.getDescription().getVersion());
        try {
            plugin.onEnable();
            enabled.add(name);
        } catch (Throwable e) {
            System.out.println("[StandIn] Error occurred while enabling " + name);
            e.printStackTrace(System.out);
        }
    }

    /**
     * Queued tasks run only when this is called, in order, including any queued while it runs;
     * Bukkit runs them on the next tick.
     */
    public void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
    }

    public void disable(Plugin plugin) {
        String name = plugin.getDescription().getName();
        System.out.println("[StandIn] Disabling " + name);
        // An exception from onDisable propagates here, where Bukkit catches and logs it.
        plugin.onDisable();
        enabled.remove(name);
    }

    public String getVersion() {
        return "StandIn (MC: 1.20.4)";
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.emptyList();
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(method);
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return new BukkitTask() {
        };
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public String getName() {
        return "CONSOLE";
    }
}
