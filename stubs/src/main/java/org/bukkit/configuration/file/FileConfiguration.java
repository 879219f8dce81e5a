// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a configuration loaded from a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
    public void setDefaults(Configuration defaults) {
        // Any Configuration that is not a MemorySection fails here with ClassCastException, while
        // Bukkit accepts any Configuration.
        this.defaults = (MemorySection) defaults;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    }

    public abstract void load(Reader reader) throws IOException, InvalidConfigurationException;
}
