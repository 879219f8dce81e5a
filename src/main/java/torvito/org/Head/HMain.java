/*
 * Serves as the plugin entry point: on enable it loads a class by name, instantiates it as an
 * HLaunch and runs its launch with this instance on the next server tick, and on disable shuts it
 * down. Console text, command names and the prefix come from a static string table built at class
 * load by three decoders, before any instance exists. Public helpers load or reload both the main
 * config and the items config through HConfigs, register commands and print a startup banner. The
 * static instance behind getInstance is set in onEnable and cleared in onDisable.
 */
package torvito.org.Head;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import torvito.org.Commands.HCommand;
import torvito.org.Commands.HTab;
import torvito.org.Launcher.HLaunch;

public class HMain extends JavaPlugin {

	private HLaunch launch;

	
	/**
	 * After initIntConstants every slot i holds i, from 0 to 24; string table slots and the DES
	 * key length are read through it.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;

	private static void initIntConstants() {
		intConstants = new int[25];
		// 69 XOR 40 is 109, and 41 masked by its complement clears every set bit of 41, giving 0.
		intConstants[0] = ((0 ^ 41) & ~(69 ^ 40));
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = (110 ^ 106);
		intConstants[5] = (172 ^ 169);
		intConstants[6] = (0 ^ 6);
		intConstants[7] = (0 ^ 7);
		intConstants[8] = (0 ^ 8);
		intConstants[9] = (24 ^ 17);
		intConstants[10] = (0 ^ 10);
		intConstants[11] = (0 ^ 11);
		intConstants[12] = (0 ^ 12);
		intConstants[13] = (0 ^ 13);
		intConstants[14] = (0 ^ 14);
		intConstants[15] = (0 ^ 15);
		intConstants[16] = (0 ^ 16);
		intConstants[17] = (0 ^ 17);
		intConstants[18] = (0 ^ 18);
		intConstants[19] = (0 ^ 19);
		intConstants[20] = (0 ^ 20);
		intConstants[21] = (0 ^ 21);
		intConstants[22] = (0 ^ 22);
		intConstants[23] = (0 ^ 23);
		intConstants[24] = (0 ^ 24);
	}

	/**
	 * Hashes the key, keeps the first eight digest bytes as a DES key and decrypts the
	 * Base64-decoded text in mode 2, Cipher.DECRYPT_MODE; any failure prints a trace and returns
	 * null.
	 */
	private static String decryptDes(String encryptedText, String secretKey) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[8]), "DES");
    	    
    	    // Crear el cifrador DES
    	    Cipher cipher = Cipher.getInstance("DES");
    	    cipher.init(intConstants[2], secretKeySpec);
    	    
    	    // Decodificar el texto encriptado en Base64 y luego desencriptar
    	    return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return null;
		}

		/**
		 * Base64-decodes the text, reads the bytes as UTF-8, then XORs each character with the key
		 * character at the same position modulo the key length; for a three-character key,
		 * character 4 uses key[1]. An empty key with non-empty text throws ArithmeticException
		 * from the modulo, which nothing here catches.
		 */
		private static String xorDecode(String encodedText, String keyString) {	
   		// Paso 1: Decodificar de Base64
   		encodedText = new String(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      	     		
   		// Paso 2: Convertir la cadena a un array de caracteres
   		final StringBuilder decodedString = new StringBuilder();
   		final char[] key = keyString.toCharArray();
   		int keyIndex = 0;
   					final char[] array;
   					final int length = (array = encodedText.toCharArray()).length;
   		int i = "".length();
   			while (i < length) {
   				final char encodedChar = array[i];
   				decodedString.append((char) (encodedChar ^ key[keyIndex % key.length]));
   				++keyIndex;
   				++i;
   			}
   		
   		return String.valueOf(decodedString);
 	    } 

	/**
	 * Hashes the key, uses the full digest as the secret key for the named algorithm, and decrypts
	 * the Base64-decoded text into UTF-8; errors are printed and null is returned.
	 */
	private static String decryptWithDigest(String encryptedText, String secretKey) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKeySpec);

			// Decodificar el texto encriptado en Base64 y luego desencriptar
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static {
		// Runs before any instance field initializer, so prefix below can already read the string
		// table.
		initIntConstants();
		initStringConstants();
	}

	/**
	 * Slot 0 is the prefix, 1 the launcher class name, 2 and 3 command names, and 4 to 23 the
	 * banner pieces in the order getMessages prints them.
	 */
	private static void initStringConstants() {
		stringConstants = new String[24];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[1]] = xorDecode(
				"",
				"");
		stringConstants[intConstants[2]] = decryptDes("", "");
		stringConstants[intConstants[3]] = decryptDes("",
				"");
		stringConstants[intConstants[4]] = xorDecode("", "");
		stringConstants[intConstants[5]] = xorDecode("", "");
		stringConstants[intConstants[6]] = xorDecode(
				"",
				"");
		stringConstants[intConstants[7]] = xorDecode(
				"",
				"");
		stringConstants[intConstants[8]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[9]] = decryptDes("",
				"");
		stringConstants[intConstants[10]] = decryptDes("",
				"");
		stringConstants[intConstants[11]] = decryptWithDigest("",
				"");
		stringConstants[intConstants[12]] = decryptDes("",
				"");
		stringConstants[intConstants[13]] = decryptDes("",
				"");
		stringConstants[intConstants[14]] = decryptWithDigest("",
				"");
		stringConstants[intConstants[15]] = decryptWithDigest("",
				"");
		stringConstants[intConstants[16]] = decryptDes(
				"", "");
		stringConstants[intConstants[17]] = xorDecode(
				"",
				"");
		stringConstants[intConstants[18]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[19]] = xorDecode(
				"",
				"");
		stringConstants[intConstants[20]] = decryptWithDigest("",
				"");
		stringConstants[intConstants[21]] = decryptWithDigest("",
				"");
		stringConstants[intConstants[22]] = decryptDes("",
				"");
		stringConstants[intConstants[23]] = decryptDes("",
				"");
	}
    	
	
	/**
	 * Read per instance from slot 0; a failed decode leaves it null.
	 */
	public String prefix = stringConstants[intConstants[0]];
	private static HMain plugin;
	/**
	 * Instance field initializers run before the constructor body, so this is set when the
	 * constructor reads the version.
	 */
	PluginDescriptionFile pdffile = getDescription();
	public String version;
	public String latestversion;

	@Override
	public void onEnable() {
		// Set first so getInstance and getRegisterCommands work while the launcher runs.
		plugin = this;
			try {
				// asSubclass throws ClassCastException if the loaded class is not an HLaunch, and
				// the catch below does not list it.
				Class<? extends HLaunch> launcherClass = Class.forName(stringConstants[intConstants[1]]).asSubclass(HLaunch.class);
			launch = launcherClass.newInstance();
			// runTask defers launch to the next server tick on the main thread instead of running
			// it inside onEnable.
			new BukkitRunnable() {
			public void run() {
			launch.launch(HMain.this);
			}
			}.runTask(this);
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				// On a lookup or construction failure launch stays null, so onDisable skips
				// shutdown.
				e.printStackTrace();
				return;
			}
	}
	/**
	 * Colors are applied through HManager.addColors before the text reaches the console sender.
	 */
	public void getConsole(String msg) {
		Bukkit.getConsoleSender().sendMessage(HManager.addColors(msg));
	}

	//Mensajes de la consola
	public void getMessages() {
		// Banner lines alternate table text with the prefix, the plugin version or the server
		// version from Bukkit.getVersion.
		getConsole(String.valueOf(new StringBuilder().append(stringConstants[intConstants[4]]).append(this.prefix).append(stringConstants[intConstants[5]]).append(version).append(stringConstants[intConstants[6]])));
		getConsole(stringConstants[intConstants[7]]);
		getConsole(stringConstants[intConstants[8]]);
		getConsole(String.valueOf(new StringBuilder().append(stringConstants[intConstants[9]]).append(this.prefix).append(stringConstants[intConstants[10]]).append(version).append(stringConstants[intConstants[11]])));
		getConsole(String.valueOf(new StringBuilder().append(stringConstants[intConstants[12]]).append(this.prefix).append(stringConstants[intConstants[13]]).append(Bukkit.getVersion()).append(stringConstants[intConstants[14]])));
		getConsole(String.valueOf(new StringBuilder().append(stringConstants[intConstants[15]]).append(this.prefix).append(stringConstants[intConstants[16]])));
		getConsole(stringConstants[intConstants[17]]);
		getConsole(stringConstants[intConstants[18]]);
		getConsole(stringConstants[intConstants[19]]);
		getConsole(stringConstants[intConstants[20]]);
		getConsole(stringConstants[intConstants[21]]);
		HManager.PlaceholderAPI();
		getConsole(stringConstants[intConstants[22]]);
		getConsole(stringConstants[intConstants[23]]);
	}

    /**
     * reloadConfig reads config.yml, saveDefaultConfig then writes the bundled copy only if the
     * file is absent, and the items file is created or loaded fresh.
     */
    public void LoadAllConfig() {
    	reloadConfig();
    	saveDefaultConfig();
    	HConfigs.getCreateItems();
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}
	
	public void getRegisterCommands() {
    	// getCommand returns null for a name not declared by the plugin, so this line needs that
    	// command declared, whereas the tab completer below is skipped when missing.
    	getCommand(stringConstants[intConstants[2]]).setExecutor(new HCommand());
       // Goes through the static instance, so this depends on onEnable having set it.
       PluginCommand plc = plugin.getCommand(stringConstants[intConstants[3]]);
		if (isNotNull(plc))
			plc.setTabCompleter(new HTab());
	}

	public static HMain getInstance() {
		return plugin;
	}

	/**
	 * Same sequence as LoadAllConfig, but reparses the existing items file with bundled defaults
	 * instead of copying it out.
	 */
	public void getReloadAllConfigs() {
   	reloadConfig();
    	saveDefaultConfig();
    	HConfigs.getReloadItems();
	}

    @Override
	public void onDisable() {
    	// Guarded because launch is only set when onEnable succeeded; clearing plugin makes
    	// getInstance return null afterwards, while a failed enable leaves plugin holding this
    	// instance.
    	if (isNotNull(launch)) {
                launch.shutdown();
                launch = null;
                plugin = null;
	}
	}
    /**
     * getVersion and getVersions both return the version read from the plugin description at
     * construction.
     */
    public String getVersion() {
    	return this.version;
    }
    public String getVersions() {
    	return this.version;
    }
    
    public HMain() {
    	this.version = pdffile.getVersion();
    }
    
    
}
