/*
 * Reacts to a player joining in two independent ways. The first may put a player-head item, built
 * by HManager, into a configured inventory slot. The second may tell operators that a newer plugin
 * version exists. Config keys, permission node, check URL and chat lines all come from the
 * messages table, indexed through constants. Both tables are built in the static block, with
 * constants first because initMessages and the decoders read it. The update check runs on the join
 * event itself and blocks until the connection either answers or times out.
 */
package torvito.org.Events;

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

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import torvito.org.Head.HMain;
import torvito.org.Head.HManager;
import torvito.org.Launcher.HLauncher;

public class HPlayer implements Listener {
    /**
     * Running HMain instance, giving access to config, version fields, prefix and reload.
     */
    private static final HMain plugin;
    /**
     * Indices into messages plus numeric parameters: cipher mode, DES key length, timeout and
     * length limit.
     */
    private static int[] constants;
    /**
     * Strings decoded once at class load; only initMessages writes it.
     */
    private static String[] messages;

    static {
        // Must precede initMessages: the messages array is sized by constants[25], and every
        // decoder reads constants.
        initConstants();
        initMessages();
        plugin = HMain.getPlugin(HMain.class);
    }

    /**
     * Identical to the decryptAes flow except that the hashed key is cut to constants[9] bytes for
     * DES. Exceptions are printed and give null.
     */
    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            byte[] truncatedKeyBytes = Arrays.copyOf(keyBytes, constants[9]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(truncatedKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Built from string lengths and XOR or arithmetic expressions. The string-length entries give
     * constants[1] = 1, constants[2] = 2 and constants[3] = 3.
     */
    private static void initConstants() {
        constants = new int[26];
        constants[0] = (0x69 ^ 0x20) & ~(0x63 ^ 0x2A);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (118 + 53 - 10 + 12 ^ 107 + 109 - 103 + 56);
        constants[5] = ~0x1314 & 0x17F6;
        constants[6] = (174 + 90 - 257 + 185 ^ 148 + 164 - 169 + 56);
        constants[7] = 0x90 ^ 0xC4 ^ (0x23 ^ 0x72);
        constants[8] = 0x29 ^ 0x2F;
        constants[9] = 0xBD ^ 0xC6 ^ (0x14 ^ 0x67);
        constants[10] = 0x69 ^ 0x60;
        constants[11] = 0x9A ^ 0x90;
        constants[12] = (98 + 171 - 94 + 0 ^ 152 + 40 - 55 + 27);
        constants[13] = 0x98 ^ 0x94;
        constants[14] = 0x79 ^ 0x10 ^ (0xD2 ^ 0xB6);
        constants[15] = 0x4A ^ 0x6A ^ (0x4F ^ 0x61);
        constants[16] = 0x38 ^ 0x37;
        constants[17] = "  ".length() ^ (0xA6 ^ 0xB4);
        constants[18] = 0xF ^ 0x4C ^ (1 ^ 0x53);
        constants[19] = 0x80 ^ 0x92;
        constants[20] = 0x4C ^ 0x11 ^ (0x47 ^ 9);
        constants[21] = 0xF0 ^ 0x81 ^ (0x54 ^ 0x31);
        constants[22] = 0x6C ^ 0x79;
        constants[23] = 0x6B ^ 0x63 ^ (0x2E ^ 0x30);
        constants[24] = 0x2B ^ 0x3C;
        constants[25] = (167 + 100 - 208 + 126 ^ 150 + 140 - 211 + 82);
    }

    @EventHandler
    public void getHead(PlayerJoinEvent event) {
        // Both config booleans must be true; if either is false or missing (getBoolean returns
        // false), no item is given.
        if (!(isNonZero(plugin.getConfig().getBoolean(messages[constants[0]]) ? 1 : 0) && isNonZero(plugin.getConfig().getBoolean(messages[constants[1]]) ? 1 : 0))) {
            return;
        }
        Player player = event.getPlayer();
        // HManager.getWorlds decides per player whether the head is given, so a false result skips
        // it.
        if (isZero(HManager.getWorlds(player) ? 1 : 0)) {
            return;
        }
        // The config slot is treated as 1-based: constants[1] is 1, so a configured 1 writes
        // inventory index 0. setItem replaces whatever the slot held.
        player.getInventory().setItem(plugin.getConfig().getInt(messages[constants[2]]) - constants[1], HManager.getHeadPlayer(player.getName(), HManager.getName(player), HManager.getLore(player)));
    }

    /**
     * Base64-decodes, decrypts with a key made by hashing secretKey's UTF-8 bytes, and returns
     * UTF-8 text. It returns null after printing the exception on any failure.
     */
    private static String decryptAes(String encryptedText, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Slots are written in a mixed order through constants, and each result, null included, is
     * stored unchanged.
     */
    private static void initMessages() {
        messages = new String[constants[25]];
        messages[constants[0]] = decodeXor("", "");
        messages[constants[1]] = decodeXor("", "");
        messages[constants[2]] = decodeXor("", "");
        messages[constants[3]] = decodeXor("", "");
        messages[constants[4]] = decodeXor("", "");
        messages[constants[7]] = decryptAes("", "");
        messages[constants[8]] = decryptAes("", "");
        messages[constants[6]] = decodeXor("", "");
        messages[constants[9]] = decryptDes("", "");
        messages[constants[10]] = decodeXor("", "");
        messages[constants[11]] = decodeXor("", "");
        messages[constants[12]] = decodeXor("", "");
        messages[constants[13]] = decodeXor("", "");
        messages[constants[14]] = decryptAes("", "");
        messages[constants[15]] = decryptDes("", "");
        messages[constants[16]] = decodeXor("", "");
        messages[constants[17]] = decryptDes("", "");
        messages[constants[18]] = decryptAes("", "");
        messages[constants[19]] = decryptDes("", "");
        messages[constants[20]] = decryptAes("", "");
        messages[constants[21]] = decryptAes("", "");
        messages[constants[22]] = decryptAes("", "");
        messages[constants[23]] = decryptDes("", "");
        messages[constants[24]] = decryptDes("", "");
    }

    /**
     * Only players who are operators and also hold the permission are checked. The network fetch
     * then runs only when plugin.getVersions() differs from the launcher's latest version.
     */
    @EventHandler
    public void getUpdates(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (!(isNonZero(player.isOp() ? 1 : 0) && isNonZero(player.hasPermission(messages[constants[3]]) ? 1 : 0))) {
            return;
        }
        if (isZero(plugin.getVersions().equals(HLauncher.getInstance().getLatestVersion()) ? 1 : 0)) {
            try {
                // Opens a plain HTTP(S) connection to the URL held in messages and reads just the
                // first line of the response body.
                URL url = new URL(messages[constants[4]]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The same value serves as connect and read timeout, in milliseconds as
                // HttpURLConnection expects. A slow server therefore delays this join handler up
                // to roughly twice this value.
                int timeout = constants[5];
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // The first response line is stored on the plugin's shared latestversion field, so
                // later readers of plugin.latestversion see this value.
                plugin.latestversion = reader.readLine();
                reader.close();

                // A first line longer than constants[6] characters is ignored, and so is one equal
                // to plugin.version. Only a short, different version string produces the four
                // notice lines.
                if (isLessOrEqual(plugin.latestversion.length(), constants[6]) && isZero(plugin.version.equals(plugin.latestversion) ? 1 : 0)) {
                    player.sendMessage(HManager.addColors(messages[constants[7]]));
                    player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[8]]).append(plugin.prefix).append(messages[constants[6]]).toString()));
                    player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[9]]).append(plugin.prefix).append(messages[constants[10]]).append(HLauncher.getInstance().getLatestVersion()).append(messages[constants[11]]).toString()));
                    player.sendMessage(HManager.addColors(messages[constants[12]]));
                }
            } catch (Exception e) {
                player.sendMessage(HManager.addColors(messages[constants[13]]));
                player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[14]]).append(plugin.prefix).append(messages[constants[15]]).toString()));
                player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[16]]).append(plugin.prefix).append(messages[constants[17]]).toString()));
                player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[18]]).append(plugin.prefix).append(messages[constants[19]]).toString()));
                player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[20]]).append(plugin.prefix).append(messages[constants[21]]).toString()));
                player.sendMessage(HManager.addColors(new StringBuilder().append(messages[constants[22]]).append(plugin.prefix).append(messages[constants[23]]).toString()));
                player.sendMessage(HManager.addColors(messages[constants[24]]));
            }
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Strict comparison used by decodeXor's loop; isLessOrEqual serves the version-length guard.
     */
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    /**
     * Base64-decodes input to UTF-8 text and XORs each char with key chars cycled by index modulo
     * key length. For example, with a 2-char key, a 5-char input uses key chars 0,1,0,1,0.
     */
    private static String decodeXor(String input, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        String decodedStr = new String(decodedBytes, StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int i = constants[0];
        char[] inputChars = decodedStr.toCharArray();
        int n = inputChars.length;
        int n2 = constants[0];
        while (isLessThan(n2, n)) {
            char inputChar = inputChars[n2];
            char keyChar = keyChars[i % keyChars.length];
            char decodedChar = (char) (inputChar ^ keyChar);
            result.append(decodedChar);
            i++;
            n2++;
        }

        return String.valueOf(result);
    }
}
