/*
 * Static helpers that turn configuration into effects on a player or the console. config.yml
 * supplies the head's name, lore, commands, sound and worlds, and HConfigs.getItems() supplies the
 * same per item key. Configured text passes through getText, which fills placeholders before it
 * adds colours. Every read of config.yml goes through the plugin that HMain.getPlugin returned
 * when the class first initialised.
 */
package torvito.org.Head;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import me.clip.placeholderapi.PlaceholderAPI;
import torvito.org.Launcher.HLauncher;

public class HManager
{
    private static final HMain plugin = HMain.getPlugin(HMain.class);

    /**
     * Only an & followed by a colour or format character changes, so "&aHi" becomes "§aHi", while
     * "&z" and a trailing & stay as they are.
     */
    public static String addColors(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String setPlaceholders(Player p, String text) {
        HLauncher launcher = HLauncher.getInstance();
        // A null HLauncher instance is treated like an unhooked PlaceholderAPI, so the text comes
        // back unchanged.
        if (launcher != null && launcher.PlaceholderAPI) {
            return PlaceholderAPI.setPlaceholders(p, text);
        }
        return text;
    }

    public static void PlaceholderAPI() {
        // Unlike setPlaceholders, this has no null check, so an HLauncher instance must already
        // exist when it is called.
        if (HLauncher.getInstance().PlaceholderAPI) {
            plugin.getConsole("&7PlaceholderAPI: &ahooked");
        } else {
            plugin.getConsole("&7PlaceholderAPI: &cnot hooked");
        }
    }

    public static boolean isPluginEnabled(String name) {
        return plugin.getServer().getPluginManager().isPluginEnabled(name);
    }

    public static void getUpdates() {
        if (plugin.getConfig().getBoolean("update-checker")) {
            HLauncher.getInstance().getUpdater();
        }
    }

    public static void getArgsGame(Player p) {
        getLines(p, getArgs());
    }

    public static void getArgsConsole() {
        getLines(Bukkit.getConsoleSender(), getArgs());
    }

    public static void getGameHelp(Player p) {
        getLines(p, getHelp());
    }

    public static void getConsoleHelp() {
        getLines(Bukkit.getConsoleSender(), getHelp());
    }

    public static void getReloadCommand(CommandSender sender) {
        sender.sendMessage(addColors("&aThe configuration was reloaded."));
    }

    public static boolean getWorlds(Player p) {
        // Exact, case-sensitive match of the player's current world name against the worlds list.
        // A list that is not there reads as empty, which gives false.
        return plugin.getConfig().getStringList("worlds").contains(p.getWorld().getName());
    }

    public static boolean getWorldsItems(Player p, String key) {
        // Same check against items.<key>.worlds in the items configuration, so each item key has
        // its own world list.
        return HConfigs.getItems().getStringList("items." + key + ".worlds").contains(p.getWorld().getName());
    }

    public static String getName(Player p) {
        return getText(p, plugin.getConfig().getString("head.name"));
    }

    public static List<String> getLore(Player p) {
        List<String> lore = new ArrayList<>();
        for (String line : plugin.getConfig().getStringList("head.lore")) {
            lore.add(getText(p, line));
        }
        return lore;
    }

    public static ItemStack getHeadPlayer(String owner, String name, List<String> lore) {
        ItemStack head = XMaterial.PLAYER_HEAD.parseItem();
        // The meta is changed on the object that getItemMeta returns. It reaches the item only
        // through setItemMeta below, and without that call the head would stay plain.
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwner(owner);
        meta.setDisplayName(name);
        meta.setLore(lore);
        head.setItemMeta(meta);
        return head;
    }

    public static void getCommand(Player p) {
        // Each entry runs as the player, in list order and exactly as written; no placeholders or
        // colours are applied to commands.
        for (String command : plugin.getConfig().getStringList("head.commands")) {
            p.performCommand(command);
        }
    }

    public static void getCommand(Player p, String key) {
        for (String command : HConfigs.getItems().getStringList("items." + key + ".commands")) {
            p.performCommand(command);
        }
    }

    public static void getSound(Player p) {
        // The head.sound text goes to XSound.play, which parses it and plays the sound to the
        // player.
        XSound.play(p, plugin.getConfig().getString("head.sound"));
    }

    public static void getSound(Player p, String key) {
        XSound.play(p, HConfigs.getItems().getString("items." + key + ".sound"));
    }

    // The same transform that HPlayerManager applies before it compares names
    private static String getText(Player p, String text) {
        // The order matters: placeholders go first, then %player% and %uuid%, and colours come
        // last, so that codes inserted by placeholders are translated too. For example, for Steve,
        // "&e%player%'s head" becomes "&eSteve's head" and then "§eSteve's head".
        return addColors(setPlaceholders(p, text).replace("%player%", p.getName()).replace("%uuid%", p.getUniqueId().toString()));
    }

    private static String[] getArgs() {
        PluginDescriptionFile pdf = plugin.getDescription();
        return new String[] {
            "&e" + pdf.getName() + " &7v" + pdf.getVersion() + " by &f" + String.join(", ", pdf.getAuthors()),
            "&7Use &f/hplugin help &7to see the help."
        };
    }

    private static String[] getHelp() {
        return new String[] {
            "&e/hplugin help &7- shows this help",
            "&e/hplugin reload &7- reloads the configuration"
        };
    }

    /**
     * Sends one message per line, each colour-translated; the lines come from getArgs or getHelp.
     */
    private static void getLines(CommandSender sender, String[] lines) {
        for (String line : lines) {
            sender.sendMessage(addColors(line));
        }
    }
}
