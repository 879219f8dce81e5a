/*
 * Fixtures shared by every test class. getPlugin keeps one enabled plugin in a static field for
 * the whole JVM, and getPlayer builds recording players from a JDK proxy.
 */
package torvito.org;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

import standin.StandInServer;
import torvito.org.Head.HMain;

// Loads the plug-in through the stand-in server, as a server does, and makes players that record what is done to them.
public final class HTest
{
    private static HMain plugin;

    public static File getClasses() throws Exception {
        return new File(HMain.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    /**
     * The first call loads and enables the plugin, and every later call returns that same
     * instance, so tests share its configuration and state.
     */
    public static HMain getPlugin() throws Exception {
        if (plugin == null) {
            StandInServer server = new StandInServer();
            plugin = (HMain) server.load(getClasses());
            server.enable(plugin);
        }
        return plugin;
    }

    public static Player getPlayer(String world, BlockingQueue<String> calls) {
        // nameUUIDFromBytes is deterministic, so every player made here has the same UUID.
        UUID id = UUID.nameUUIDFromBytes("Steve".getBytes());
        return (Player) Proxy.newProxyInstance(HTest.class.getClassLoader(), new Class<?>[] { Player.class }, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getName":
                    return "Steve";
                case "getUniqueId":
                    return id;
                case "getWorld":
                    // A lambda serves as the World because World declares only getName.
                    return (World) () -> world;
                case "getLocation":
                    return new Location(null, 0, 0, 0);
                default:
                    calls.add(method.getName() + " " + Arrays.toString(args));
                    // Other calls are logged as the method name plus Arrays.toString(args), as in
                    // "performCommand [help]". Boolean methods answer true and all others get
                    // null, which would fail on unboxing for any other primitive return type.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        });
    }
}
