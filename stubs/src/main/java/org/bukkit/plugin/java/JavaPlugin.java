// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plug-in's description, read through its own class
// loader, its data folder plugins/<name>/ as a server gives it, its config.yml and resources, and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private FileConfiguration config;

    /**
     * Bukkit throws IllegalStateException here unless its plugin class loader loaded the class;
     * this stub accepts any subclass.
     */
    public JavaPlugin() {
        description = new PluginDescriptionFile(getResource("plugin.yml"));
        dataFolder = new File("plugins", description.getName());
        plugins.put(getClass(), this);
    }

    /**
     * This gives null before any instance exists, where Bukkit throws instead.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(plugins.get(clazz));
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void saveResource(String resourcePath, boolean replace) {
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File out = new File(dataFolder, resourcePath);
        // Bukkit logs a warning before skipping an existing file; this stub returns silently.
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    /**
     * Only exact plugin.yml keys match, so aliases give null here, unlike Bukkit.
     */
    public PluginCommand getCommand(String name) {
        if (!description.getCommands().containsKey(name)) {
            return null;
        }
        if (!commands.containsKey(name)) {
            commands.put(name, new PluginCommand());
        }
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
