/*
 * Keeps a second YAML configuration for items beside the plugin's main config, held in static
 * fields shared by every caller. A static initializer fills the integer table first, then the
 * string table that names the files, then looks up the running HMain instance, so this class can
 * only load once that plugin is loaded. getCreateItems must run before getItems returns anything
 * but null: it copies the bundled file into the data folder when absent and parses it.
 * getReloadItems parses the file again and puts the bundled copy underneath as defaults.
 */
package torvito.org.Head;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HConfigs {

	/**
	 * Holds 0, 1, 2, 3, 4 and 8 after initIntConstants; every other member indexes or sizes
	 * through it, so it must be filled first.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;

	
	
	private static void initIntConstants() {
		intConstants = new int[6];
		intConstants[0] = "".length();
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = "    ".length();
		// 4 XOR 12 gives 8, the DES key length in bytes that decryptDes uses.
		intConstants[5] = (0x4 ^ 0xC);
	}

	/**
	 * Hashes the key with a MessageDigest, keeps the first eight bytes as a DES key, and decrypts
	 * the Base64-decoded text into a UTF-8 string; any failure is printed and null is returned
	 * instead.
	 */
	private static String decryptDes(String encryptedText, String secretKey) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[5]), "DES");
			
			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(intConstants[2], secretKeySpec);
			
			// Decodificar el texto encriptado en Base64 y luego desencriptar
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Like decryptDes, but the whole digest becomes the key and the algorithm comes from the given
	 * name rather than DES; failures likewise yield null.
	 */
	private static String decryptWithDigest(String encryptedText, String secretKey) {
    	try {
    	    byte[] keyBytes = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
    	    SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
    	    
    	    Cipher cipher = Cipher.getInstance("");
    	    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
    	    
    	    // Decodificar el texto encriptado en Base64 y luego desencriptar
    	    return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return null;
    }



	/**
	 * Slots 0 and 1 name the items file in the data folder and its bundled resource for
	 * getCreateItems, slots 2 and 3 play the same roles for getReloadItems, and a failed decode
	 * leaves null in its slot.
	 */
	private static void initStringConstants() {
		stringConstants = new String[4];
		stringConstants[intConstants[0]] = decryptWithDigest("",
				"");
		stringConstants[intConstants[1]] = decryptDes("",
				"");
		stringConstants[intConstants[2]] = decryptDes("",
				"");
		stringConstants[intConstants[3]] = decryptWithDigest("",
				"");
	}

	
	private static final HMain plugin;
	static {
		// Order matters: the string table indexes through intConstants, and decryptDes reads it
		// for key length and mode.
		initIntConstants();
		initStringConstants();
		// getPlugin looks up the already loaded HMain instance, so touching this class before that
		// plugin is loaded fails.
		plugin = HMain.getPlugin(HMain.class);
	}
	

	/**
	 * Shared by both loaders; getReloadItems reuses whatever file getCreateItems last set.
	 */
	private static File ItemsFile;

	private static FileConfiguration ItemsConfig;

	private static boolean isNull(Object object) {
		return object == null;
	}
	
	/**
	 * Only picks its own file when no config has been loaded yet, so after getCreateItems it
	 * reparses that same file. Keys missing on disk then fall back to the bundled copy through
	 * setDefaults.
	 */
	public static void getReloadItems() {
		if (isNull(ItemsConfig)) {
			ItemsFile = new File(plugin.getDataFolder(), stringConstants[intConstants[2]]);
		}

		ItemsConfig = YamlConfiguration.loadConfiguration(ItemsFile);
		final Reader defItems = new InputStreamReader(plugin.getResource(stringConstants[intConstants[3]]));
		if (isNotNull(defItems)) {
			final YamlConfiguration defItemConfig = YamlConfiguration.loadConfiguration(defItems);
			ItemsConfig.setDefaults(defItemConfig);
		}
	}

	public static FileConfiguration getItems() {
		return ItemsConfig;
	}
	

	private static boolean isNotNull(Object object) {
		return object != null;
	}
	

	private static boolean isZero(int i) {
		return i == intConstants[0];
	}

	/**
	 * Copies the bundled file out only when none exists, with replace set to false so edits on
	 * disk are kept, then parses it into a fresh configuration. I/O or parse errors are printed
	 * and leave the new configuration in place, possibly without keys.
	 */
	public static void getCreateItems() {
		ItemsFile = new File(plugin.getDataFolder(), stringConstants[intConstants[0]]);
		// isZero(0) is true, so this branch runs only when the file is missing.
		if (isZero(ItemsFile.exists() ? 1 : 0)) {
			// Creates the data folder if needed so saveResource has somewhere to write.
			ItemsFile.getParentFile().mkdirs();
			plugin.saveResource(stringConstants[intConstants[1]], false);
	}
		ItemsConfig = new YamlConfiguration();
		try {
			ItemsConfig.load(ItemsFile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
		}
	}
	
	
}
