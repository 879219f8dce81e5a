/*
 * Ties a special inventory item to player actions, matching it either by equality with a
 * configured slot or by a display name built per player. Right-clicking with it, or clicking it in
 * an inventory, runs HManager.getCommand and HManager.getSound. Dropping, placing or losing it on
 * death can be blocked, and respawn can put it back into a configured slot. Each handler first
 * checks an enabling flag, then returns early when HManager.getWorlds rejects the player. All
 * config paths come from the static strings table, which is filled during class initialization
 * before any event can arrive.
 */
package torvito.org.Events;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

import torvito.org.Head.HMain;
import torvito.org.Head.HManager;

public class HPlayerManager implements Listener
{
    /**
     * Config paths read by the handlers, grouped by handler: 0–1 interact, 2–6 inventory click,
     * 7–11 drop, 12–15 block place, 16–18 respawn, 19–23 death.
     */
    private static String[] strings;
    /**
     * Holds ints[n] == n for n from 0 to 24, so each lookup returns its own index.
     */
    private static int[] ints;

    // The lookup tables have to be built before the plugin instance is fetched
    static {
        initIntTable();
        initStringTable();
    }

    private static final HMain plugin = HMain.getPlugin(HMain.class);

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        if (plugin.getConfig().getBoolean(strings[0])) {
            if ((e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) || (e.getAction().equals(Action.RIGHT_CLICK_AIR))) {
                if (!HManager.getWorlds(e.getPlayer())) {
                    return;
                }
                Player p = e.getPlayer();
                ItemStack h = e.getItem();
                // The configured slot is 1-based and inventory indices are 0-based, so a
                // configured 1 becomes index 0, the first hotbar slot.
                int position = plugin.getConfig().getInt(strings[1]) - 1;
                ItemStack i = e.getPlayer().getInventory().getItem(position);
                if (i != null)
                    if (i.equals(h)) {
                        HManager.getCommand(p);
                        HManager.getSound(p);
                    }
            }
        }
    }

    @EventHandler
    public void getMove(InventoryClickEvent i) {
        if (plugin.getConfig().getBoolean(strings[2])) {
            try {
                Player p = (Player) i.getWhoClicked();
                // Placeholders are filled first, then the two path-named tokens become the player
                // name and UUID, and colors are applied last so the result can equal a colored
                // display name.
                String name = HManager.addColors(HManager.setPlaceholders(p, plugin.getConfig().getString(strings[3])).replace(strings[4], p.getName()).replace(strings[5], p.getUniqueId().toString()));
                if (!HManager.getWorlds(p)) {
                    return;
                }
                if ((i.getClick() != null) && (i.getClick() != ClickType.UNKNOWN))
                    if ((i.getCurrentItem().getItemMeta().getDisplayName() != null)
                            && (i.getCurrentItem().getItemMeta().getDisplayName().equals(name)))
                        if (plugin.getConfig().getBoolean(strings[6])) {
                            // Cancelling keeps the item in its slot before the command and sound
                            // run.
                            i.setCancelled(true);
                            HManager.getCommand(p);
                            HManager.getSound(p);
                        }
            } catch (Exception e) {
                // clicks on empty slots or items without meta are ignored
            }
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent d)
    {
        if (plugin.getConfig().getBoolean(strings[7])) {
            Player p = d.getPlayer();
            String name = HManager.addColors(HManager.setPlaceholders(p, plugin.getConfig().getString(strings[8])).replace(strings[9], p.getName()).replace(strings[10], p.getUniqueId().toString()));
            if (!HManager.getWorlds(p)) {
                return;
            }
            try
            {
                // getItemMeta can be null for some stacks; the resulting exception is swallowed by
                // the catch below, so the drop then goes ahead.
                if ((d.getItemDrop().getItemStack().getItemMeta().getDisplayName() != null)
                        && (d.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(name)))
                    if (plugin.getConfig().getBoolean(strings[11]))
                        d.setCancelled(true);
            } catch (Exception e) {
                // items without meta are ignored
            }
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent d)
    {
        if (plugin.getConfig().getBoolean(strings[19])) {
            Player p = d.getEntity();
            String name = HManager.addColors(HManager.setPlaceholders(p, plugin.getConfig().getString(strings[20])).replace(strings[21], p.getName()).replace(strings[22], p.getUniqueId().toString()));
            if (!HManager.getWorlds(p)) {
                return;
            }
            // Each matching drop is removed from the death loot, so it never lands on the ground;
            // the second flag is read again for every dropped item.
            d.getDrops().removeIf(i -> (i.getItemMeta().getDisplayName() != null)
                    && (i.getItemMeta().getDisplayName().equals(name))
                    && (plugin.getConfig().getBoolean(strings[23])));
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e)
    {
        if (plugin.getConfig().getBoolean(strings[16])) {
            Player p = e.getPlayer();
            if (!HManager.getWorlds(p)) {
                return;
            }
            if (plugin.getConfig().getBoolean(strings[17])) {
                // Uses the same 1-based slot convention as the interact handler, writing a fresh
                // item from HManager.getHeadPlayer over whatever that slot holds.
                p.getInventory().setItem(plugin.getConfig().getInt(strings[18]) - 1, HManager.getHeadPlayer(p.getName(), HManager.getName(p), HManager.getLore(p)));
            }
        }
    }

    @EventHandler
    public void onBlock(BlockPlaceEvent b)
    {
        if (plugin.getConfig().getBoolean(strings[12])) {
            Player p = b.getPlayer();
            String name = HManager.addColors(HManager.setPlaceholders(p, plugin.getConfig().getString(strings[13])).replace(strings[14], p.getName()).replace(strings[15], p.getUniqueId().toString()));
            if (!HManager.getWorlds(p)) {
                return;
            }
            // Unlike the drop and click handlers this check has no try block, so a null meta
            // throws out of the handler.
            if ((b.getItemInHand().getItemMeta().getDisplayName() != null)
                    && (b.getItemInHand().getItemMeta().getDisplayName().equals(name)))
                b.setCancelled(true);
        }
    }

    /**
     * Every entry is filled by one of three decoders, and any entry whose decoder fails is left
     * null.
     */
    private static void initStringTable() {
        strings = new String[24];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decodeXor("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptDesWithDigest("", "");
        strings[8] = decodeXor("", "");
        strings[9] = decodeXor("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decryptDesWithDigest("", "");
        strings[12] = decryptDesWithDigest("", "");
        strings[13] = decryptDesWithDigest("", "");
        strings[14] = decryptDesWithDigest("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decryptDesWithDigest("", "");
        strings[17] = decryptDesWithDigest("", "");
        strings[18] = decryptDesWithDigest("", "");
        strings[19] = decryptDesWithDigest("", "");
        strings[20] = decryptDes("", "");
        strings[21] = decryptDesWithDigest("", "");
        strings[22] = decryptDesWithDigest("", "");
        strings[23] = decryptDesWithDigest("", "");
    }

    private static void initIntTable() {
        ints = new int[25];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 7;
        ints[8] = 8;
        ints[9] = 9;
        ints[10] = 10;
        ints[11] = 11;
        ints[12] = 12;
        ints[13] = 13;
        ints[14] = 14;
        ints[15] = 15;
        ints[16] = 16;
        ints[17] = 17;
        ints[18] = 18;
        ints[19] = 19;
        ints[20] = 20;
        ints[21] = 21;
        ints[22] = 22;
        ints[23] = 23;
        ints[24] = 24;
    }

    /**
     * Base64-decodes the input into a UTF-8 string, then XORs each character with the key cycled
     * by position; with a three-character key, the character at index 4 uses key character 1.
     */
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] charArray;
        int length = (charArray = str.toCharArray()).length;
        int n = ints[0];
        while (n < length) {
            char c = charArray[n];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++n;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(String cipherText, String secretKey) {
        try {
            // The digest of the key text is cut to its first 8 bytes, the key length DES requires.
            SecretKeySpec des = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher c = Cipher.getInstance("DES");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts.
            c.init(ints[2], des);
            return new String(c.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception xd) {
            xd.printStackTrace();
            return null;
        }
    }

    private static String decryptDesWithDigest(String cipherText, String secretKey) {
        try {
            // Unlike decryptDes, the whole digest is used as key material, so the chosen cipher
            // must accept the digest's full length.
            SecretKeySpec des = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(ints[2], des);
            return new String(c.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception xd) {
            xd.printStackTrace();
            return null;
        }
    }
}
