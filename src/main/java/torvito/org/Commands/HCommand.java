/*
 * Handles the plugin's command: a bare command shows argument help to any sender, other calls need
 * a permission, and a single argument selects help or a config reload. The strings it needs
 * (permission node, sound names, subcommand words, a denial message) sit in the messages table,
 * read through indices from the constants table. Both tables are static and filled once in the
 * static block. constants must be built first, because initMessages sizes messages from it and the
 * decode helpers read it. Each branch gives players a sound as well as the HManager call, while
 * console senders get the console variant.
 */
package torvito.org.Commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import torvito.org.Head.HMain;
import torvito.org.Head.HManager;
import com.cryptomorin.xseries.XSound;

public class HCommand implements CommandExecutor {
    /**
     * Decoded strings used by onCommand; only initMessages writes to it, so after class loading it
     * is read-only in practice.
     */
    private static String[] messages;
    private static final HMain plugin;
    /**
     * Integer table used both as array indices into messages and as parameters such as the cipher
     * mode and the DES key length.
     */
    private static int[] constants;

    static {
        // initConstants must run before initMessages: the messages array length is constants[7],
        // and every decoder indexes constants.
        initConstants();
        initMessages();
        // Resolved through JavaPlugin.getPlugin after the tables are ready; being static final, it
        // is assigned exactly once here.
        plugin = HMain.getPlugin(HMain.class);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Works in three stages: no arguments, then the permission gate, then single-argument
     * subcommands. constants[1] is 1, so each handled path returns true. Only a permitted sender
     * with two or more arguments reaches the last return.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The no-argument case is checked before the permission test, so a sender without the
        // permission still gets the argument listing.
        if (isZero(args.length)) {
            if (isNonZero(sender instanceof Player ? 1 : 0)) {
                HManager.getArgsGame((Player) sender);
                XSound.play((Player)sender, messages[constants[0]]);
            } else {
                HManager.getArgsConsole();
            }
            return constants[1] != 0;
        }
        // Senders lacking the permission get the colored denial text, plus a sound if they are
        // players, and processing stops.
        if (isZero(sender.hasPermission(messages[constants[1]]) ? 1 : 0)) {
            sender.sendMessage(HManager.addColors(messages[constants[2]]));
            if (isNonZero(sender instanceof Player ? 1 : 0)) {
                XSound.play((Player)sender, messages[constants[3]]);
            }
            return constants[1] != 0;
        }
        // Subcommand words are matched case-insensitively, so an argument typed in capitals
        // selects the same branch as its lower-case form.
        if (intsEqual(args.length, constants[1])) {
            if (isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[4]]) ? 1 : 0)) {
                if (isNonZero(sender instanceof Player ? 1 : 0)) {
                    HManager.getGameHelp((Player) sender);
                    XSound.play((Player)sender, messages[constants[5]]);
                } else {
                    HManager.getConsoleHelp();
                }
                return constants[1] != 0;
            }
            if (isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[6]]) ? 1 : 0)) {
                // Configs are reloaded first and only then is the sender notified. Unlike help,
                // this branch plays no sound and treats players and console alike.
                plugin.getReloadAllConfigs();
                HManager.getReloadCommand(sender);
                return constants[1] != 0;
            }
            // An unrecognised single argument is accepted with no message.
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Values come from string lengths and XOR expressions. The three string-length entries give
     * constants[1] = 1, constants[2] = 2 and constants[3] = 3.
     */
    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x4C ^ 0x5E ^ (0x1A ^ 0x52)) & (0x67 ^ 0x28 ^ (0xA4 ^ 0xB1) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x9F ^ 0x9B;
        constants[5] = 0x41 ^ 0x44;
        constants[6] = 0x1A ^ 0x60 ^ (0x13 ^ 0x6F);
        constants[7] = 5 ^ 2;
        constants[8] = 0xB3 ^ 0xBB;
    }

    private static boolean intsEqual(int n1, int n2) {
        return n1 == n2;
    }

    /**
     * Base64-decodes the text, decrypts it with a key made by hashing secretKey's UTF-8 bytes, and
     * reads the result as UTF-8. Any exception is printed and turned into null, so a failed entry
     * ends up as null in messages instead of aborting class loading.
     */
    private static String decryptAes(String encryptedText, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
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
     * Slots are filled in index order through constants. Each decoder result, including a null
     * from a failed decryption, is stored as it is.
     */
    private static void initMessages() {
        messages = new String[constants[7]];
        messages[constants[0]] = decryptAes("", "");
        messages[constants[1]] = decryptAes("", "");
        messages[constants[2]] = decryptAes("", "");
        messages[constants[3]] = decryptDes("", "");
        messages[constants[4]] = decodeXor("", "");
        messages[constants[5]] = decryptDes("", "");
        messages[constants[6]] = decryptDes("", "");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Base64-decodes input, reads it as UTF-8, then XORs each char with the key char at i % key
     * length. For example, a 3-char key applies key chars 0,1,2,0,1 to a 5-char input. i and n2
     * start equal and step together.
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

    /**
     * Same flow as decryptAes, except that the digest is cut to constants[8] bytes with
     * Arrays.copyOf before building a DES key. copyOf would pad with zeros if the digest were
     * shorter.
     */
    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            byte[] truncatedKeyBytes = Arrays.copyOf(keyBytes, constants[8]);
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

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
