/*
 * Starts the plugin at load time. The static initializer builds an integer table, then a string
 * table that is sized and indexed from it, then fetches the HMain instance, so both tables exist
 * before any method runs. launch records the singleton, then runs update handling, config loading,
 * command registration, the dependency check, listener registration, metrics and messages in that
 * order. Strings are looked up by index through intConstants into strings. getUpdater reads one
 * line from a remote address into the plugin's latestversion and prints console notices built
 * around the plugin prefix.
 */
package torvito.org.Launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

import torvito.org.Events.HPlayer;
import torvito.org.Events.HPlayerItems;
import torvito.org.Events.HPlayerManager;
import torvito.org.Head.HMain;
import torvito.org.Head.HManager;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;

public class HLauncher implements HLaunch {
    /**
     * Resolved once in the static block; getDependencies, getUpdater, getRegisterEvents and
     * getMetrics use it rather than the HMain passed to launch.
     */
    private static final HMain plugin;
    /**
     * Assigned only in launch, so getInstance returns null until launch has run.
     */
    private static HLauncher launcher;
    /**
     * Read only through intConstants indices; initStrings fills it and needs intConstants to exist
     * first.
     */
    private static String[] strings;
    /**
     * Written by getDependencies from a config flag combined with an HManager plugin check.
     */
    public boolean PlaceholderAPI;
    /**
     * Built first in the static block because initStrings takes both its array size and its slot
     * numbers from it.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
        plugin = HMain.getPlugin(HMain.class);
    }

    /**
     * Compares against slot 1, which also serves as the loop start in decodeXor and the fallback
     * result in getDependencies.
     */
    private static boolean isNonZero(final int value) {
        return value != HLauncher.intConstants[1];
    }

    /**
     * HManager.addColors processes the text before it reaches the server console sender.
     */
    public static void Console(final String message) {
        Bukkit.getConsoleSender().sendMessage(HManager.addColors(message));
    }

    /**
     * Callers turn a boolean into 1 or 0 and test that against slot 1.
     */
    private static boolean isZero(final int value) {
        return value == HLauncher.intConstants[1];
    }

    // Fills the integer constant table used throughout the class.
    private static void initIntConstants() {
        (HLauncher.intConstants = new int[26])[0] = (~0x4140 & 0x61d7);
        HLauncher.intConstants[1] = ((0xb2 ^ 0x8d) & ~(0x2c ^ 0x13));
        HLauncher.intConstants[2] = " ".length();
        HLauncher.intConstants[3] = "  ".length();
        HLauncher.intConstants[4] = "   ".length();
        HLauncher.intConstants[5] = (~0x1001 & 0x14e3);
        HLauncher.intConstants[6] = (0xbe ^ 0xb9);
        HLauncher.intConstants[7] = (0x5c ^ 0x4b ^ (0x52 ^ 0x41));
        HLauncher.intConstants[8] = (0x17 ^ 0x12);
        HLauncher.intConstants[9] = (172 + 114 - 157 + 58 ^ 127 + 167 - 235 + 130);
        HLauncher.intConstants[10] = (0x4e ^ 0x46);
        HLauncher.intConstants[11] = (96 + 165 - 135 + 52 ^ 174 + 150 - 302 + 165);
        HLauncher.intConstants[12] = (0x51 ^ 0x5b);
        HLauncher.intConstants[13] = (189 + 22 - 44 + 36 ^ 121 + 47 - 61 + 85);
        HLauncher.intConstants[14] = (130 + 14 - 97 + 96 ^ 126 + 11 - 12 + 6);
        HLauncher.intConstants[15] = (0xa2 ^ 0xaf);
        HLauncher.intConstants[16] = (10 + 51 - 45 + 145 ^ 78 + 6 - 64 + 155);
        HLauncher.intConstants[17] = (0x62 ^ 0x6d);
        HLauncher.intConstants[18] = (0x82 ^ 0x92);
        HLauncher.intConstants[19] = (0x47 ^ 0x56);
        HLauncher.intConstants[20] = (0xeb ^ 0xae ^ (0xd2 ^ 0x85));
        HLauncher.intConstants[21] = (0x5f ^ 0x2e ^ (0x11 ^ 0x73));
        HLauncher.intConstants[22] = (106 + 35 - 75 + 95 ^ 96 + 48 - 5 + 42);
        HLauncher.intConstants[23] = (0x25 ^ 0x2c ^ (0xa2 ^ 0xbe));
        HLauncher.intConstants[24] = (0x23 ^ 0x35);
        HLauncher.intConstants[25] = (0x23 ^ 0x34);
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with a key char chosen by keyIndex
     * modulo the key length, so the key repeats cyclically over longer text.
     */
    private static String decodeXor(String text, final String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder s = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = HLauncher.intConstants[1];
        final char[] charArray = text.toCharArray();
        for (int length = charArray.length, i = HLauncher.intConstants[1]; isLessThan(i, length); ++i) {
            s.append((char) (charArray[i] ^ keyChars[keyIndex++ % keyChars.length]));
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(s);
    }

    /**
     * The config boolean at strings slot 2 and the HManager plugin check at slot 3 are both
     * tested; result takes slot 2 only when both tests pass and slot 1 otherwise.
     */
    public void getDependencies() {
        final int result = (isZero(plugin.getConfig().getBoolean(HLauncher.strings[HLauncher.intConstants[2]]) ? 1 : 0) ? ((isNonZero(HManager.isPluginEnabled(HLauncher.strings[HLauncher.intConstants[3]]) ? 1 : 0)) ? HLauncher.intConstants[2] : HLauncher.intConstants[1]) : HLauncher.intConstants[1]);
        // Masking result with slot 2 and comparing to slot 1 turns the chosen table value back
        // into a boolean.
        this.PlaceholderAPI = ((result & HLauncher.intConstants[2]) != HLauncher.intConstants[1]);
    }

    public void getUpdater() {
        try {
            // The address comes from strings slot 4; a single table value is used for both the
            // connect and read timeouts.
            final HttpURLConnection con = (HttpURLConnection) new URL(HLauncher.strings[HLauncher.intConstants[4]]).openConnection();
            final int timeout = HLauncher.intConstants[5];
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            // Only the first response line is kept; an empty response gives null, and the length
            // call below then throws into the catch block.
            plugin.latestversion = reader.readLine();
            reader.close();
            // Notices print only when the fetched line is no longer than the limit at slot 6 and
            // the isZero test on its equality with plugin.version passes.
            if (isLessOrEqual(plugin.latestversion.length(), HLauncher.intConstants[6]) && isZero(plugin.version.equals(plugin.latestversion) ? 1 : 0)) {
                Console(HLauncher.strings[HLauncher.intConstants[7]]);
                Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[8]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[9]])));
                Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[6]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[10]]).append(this.getLatestVersion()).append(HLauncher.strings[HLauncher.intConstants[11]])));
                Console(HLauncher.strings[HLauncher.intConstants[12]]);
            }
        } catch (Exception e) {
            Console(HLauncher.strings[HLauncher.intConstants[13]]);
            Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[14]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[15]])));
            Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[16]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[17]])));
            Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[18]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[19]])));
            Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[20]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[21]])));
            Console(String.valueOf(new StringBuilder().append(HLauncher.strings[HLauncher.intConstants[22]]).append(plugin.prefix).append(HLauncher.strings[HLauncher.intConstants[23]])));
            Console(HLauncher.strings[HLauncher.intConstants[24]]);
            return;
        }
    }

    /**
     * Null before launch has run.
     */
    public static HLauncher getInstance() {
        return HLauncher.launcher;
    }

    /**
     * The key text is hashed with MessageDigest and the digest bytes become the key; the cipher is
     * initialised with the mode int from slot 3. Any exception is printed and null returned, which
     * leaves the matching strings slot null.
     */
    private static String decryptAes(final String orig, final String key) {
        try {
            final SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            c.init(HLauncher.intConstants[3], skeyspec);
            return new String(c.doFinal(Base64.getDecoder().decode(orig.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same path as decryptAes, but the digest is cut with Arrays.copyOf to the length from slot 10
     * before becoming a DES key.
     */
    private static String decryptDes(final String orig, final String key) {
        try {
            final SecretKeySpec skeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), HLauncher.intConstants[10]), "DES");
            final Cipher c = Cipher.getInstance("DES");
            c.init(HLauncher.intConstants[3], skeyspec);
            return new String(c.doFinal(Base64.getDecoder().decode(orig.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads plugin.latestversion, which getUpdater overwrites on each successful fetch.
     */
    public String getLatestVersion() {
        return plugin.latestversion;
    }

    /**
     * Used as the loop bound test in decodeXor.
     */
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    /**
     * Used for the version length limit in getUpdater.
     */
    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }

    @Override
    public void launch(final HMain main) {
        // Set first so getInstance already returns this object during the steps below.
        HLauncher.launcher = this;
        HManager.getUpdates();
        // Config loading comes before getDependencies, which reads a flag through
        // plugin.getConfig().
        main.LoadAllConfig();
        main.getRegisterCommands();
        this.getDependencies();
        this.getRegisterEvents();
        this.getMetrics();
        main.getMessages();
    }

    /**
     * Registers three new listener instances, each owned by the plugin, so calling this twice
     * registers duplicates.
     */
    public void getRegisterEvents() {
        final PluginManager pm = plugin.getServer().getPluginManager();
        pm.registerEvents(new HPlayer(), plugin);
        pm.registerEvents(new HPlayerManager(), plugin);
        pm.registerEvents(new HPlayerItems(), plugin);
    }

    // Decodes the string table used by the launcher.
    private static void initStrings() {
        (HLauncher.strings = new String[HLauncher.intConstants[25]])[HLauncher.intConstants[1]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[2]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[3]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[4]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[7]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[8]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[9]] = decodeXor("", "");
        HLauncher.strings[HLauncher.intConstants[6]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[10]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[11]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[12]] = decodeXor("", "");
        HLauncher.strings[HLauncher.intConstants[13]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[14]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[15]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[16]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[17]] = decodeXor("", "");
        HLauncher.strings[HLauncher.intConstants[18]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[19]] = decodeXor("", "");
        HLauncher.strings[HLauncher.intConstants[20]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[21]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[22]] = decryptAes("", "");
        HLauncher.strings[HLauncher.intConstants[23]] = decryptDes("", "");
        HLauncher.strings[HLauncher.intConstants[24]] = decryptDes("", "");
    }

    @Override
    public void shutdown() {
    }

    public void getMetrics() {
        // The bStats Metrics object takes the plugin and a numeric id from slot 0; the chart id
        // comes from strings slot 1.
        final Metrics metrics = new Metrics(HLauncher.plugin, HLauncher.intConstants[0]);
        // bStats calls this lambda when it submits data, so each sample reflects the online player
        // count at that moment.
        metrics.addCustomChart(new SingleLineChart(HLauncher.strings[HLauncher.intConstants[1]], () -> Bukkit.getOnlinePlayers().size()));
    }
}
