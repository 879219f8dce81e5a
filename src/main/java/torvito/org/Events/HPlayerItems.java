/*
 * Gives players configured items when they join or respawn, and guards those items afterwards.
 * Each handler walks the top-level keys of one section of HConfigs.getItems() and reads per-key
 * flags and values from paths built as a prefix from configKeys, then the key, then a suffix from
 * configKeys. It acts only for keys whose enabled flag is true and for which
 * HManager.getWorldsItems accepts the player. Join and respawn build a stack from a material name,
 * a colored, placeholder-filled name and lore, and put it in a configured slot. Drop, death and
 * click handlers recognise such stacks by display name and cancel or strip them; clicks and
 * right-clicks also run HManager's command and sound for the key.
 */
package torvito.org.Events;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torvito.org.Head.HConfigs;
import torvito.org.Head.HManager;
import com.cryptomorin.xseries.XMaterial;
import com.google.common.base.Enums;

/**
 * A Bukkit Listener whose handlers keep no instance state; they share only the two static tables
 * filled at class load.
 */
public class HPlayerItems implements Listener {

   /**
    * Each index holds its own value, so intConstants[n] reads as n everywhere it is used,
    * including as array sizes, slot offsets, booleans and cipher modes.
    */
   private static int[] intConstants;
   /**
    * Holds 52 strings, indices 0 to 51. Each handler uses its own run of indices: one for the
    * section name, then pairs used as prefix and suffix around an item key.
    */
   private static String[] configKeys;

   static {
      // The order matters: initConfigKeys sizes its array from intConstants[52], and the three
      // decoders index intConstants, so the numbers must exist first.
      initIntConstants();
      initConfigKeys();
   }


   /**
    * These predicates wrap plain comparisons. Handlers pass booleans as cond ? 1 : 0, so
    * isNonZero(x ? 1 : 0) is simply x and isZero(x ? 1 : 0) is !x.
    */
   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   private static boolean isZero(int n) {
      return n == 0;
   }

   private static boolean isNotSame(Object a, Object b) {
      return a != b;
   }

   private static boolean isNull(Object o) {
      return o == null;
   }


   private static void initIntConstants() {
      // There are 53 slots so that index 52 exists, because that value sizes configKeys.
      intConstants = new int[53];

      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 4;
      intConstants[5] = 5;
      // 5 ^ 3 is binary 101 ^ 011 = 110, so index 6 still holds 6 like every other slot.
      intConstants[6] = 5 ^ 3;
      intConstants[7] = 7;
      intConstants[8] = 8;
      intConstants[9] = 9;
      intConstants[10] = 10;
      intConstants[11] = 11;
      intConstants[12] = 12;
      intConstants[13] = 13;
      intConstants[14] = 14;
      intConstants[15] = 15;
      intConstants[16] = 16;
      intConstants[17] = 17;
      intConstants[18] = 18;
      intConstants[19] = 19;
      intConstants[20] = 20;
      intConstants[21] = 21;
      intConstants[22] = 22;
      intConstants[23] = 23;
      intConstants[24] = 24;
      intConstants[25] = 25;
      intConstants[26] = 26;
      intConstants[27] = 27;
      intConstants[28] = 28;
      intConstants[29] = 29;
      intConstants[30] = 30;
      intConstants[31] = 31;
      intConstants[32] = 32;
      intConstants[33] = 33;
      intConstants[34] = 34;
      intConstants[35] = 35;
      intConstants[36] = 36;
      intConstants[37] = 37;
      intConstants[38] = 38;
      intConstants[39] = 39;
      intConstants[40] = 40;
      intConstants[41] = 41;
      intConstants[42] = 42;
      intConstants[43] = 43;
      intConstants[44] = 44;
      intConstants[45] = 45;
      intConstants[46] = 46;
      intConstants[47] = 47;
      intConstants[48] = 48;
      intConstants[49] = 49;
      intConstants[50] = 50;
      intConstants[51] = 51;
      intConstants[52] = 52;
   }

   // Config path parts used to build the item keys
   private static void initConfigKeys() {
      // intConstants[52] is 52, so indices run 0 to 51; the last one is read by onDeath. A failed
      // aesDecrypt or desDecrypt leaves its entry null and does not stop class loading.
      configKeys = new String[intConstants[52]];

      configKeys[intConstants[0]] = xorDecode("", "");
      configKeys[intConstants[1]] = xorDecode("", "");
      configKeys[intConstants[2]] = xorDecode("", "");
      configKeys[intConstants[3]] = aesDecrypt("", "");
      configKeys[intConstants[4]] = xorDecode("", "");
      configKeys[intConstants[5]] = desDecrypt("", "");
      configKeys[intConstants[6]] = aesDecrypt("", "");
      configKeys[intConstants[7]] = desDecrypt("", "");
      configKeys[intConstants[8]] = desDecrypt("", "");
      configKeys[intConstants[9]] = xorDecode("", "");
      configKeys[intConstants[10]] = aesDecrypt("", "");
      configKeys[intConstants[11]] = aesDecrypt("", "");
      configKeys[intConstants[12]] = desDecrypt("", "");
      configKeys[intConstants[13]] = desDecrypt("", "");
      configKeys[intConstants[14]] = aesDecrypt("", "");
      configKeys[intConstants[15]] = desDecrypt("", "");
      configKeys[intConstants[16]] = desDecrypt("", "");
      configKeys[intConstants[17]] = desDecrypt("", "");
      configKeys[intConstants[18]] = aesDecrypt("", "");
      configKeys[intConstants[19]] = desDecrypt("", "");
      configKeys[intConstants[20]] = desDecrypt("", "");
      configKeys[intConstants[21]] = desDecrypt("", "");
      configKeys[intConstants[22]] = aesDecrypt("", "");
      configKeys[intConstants[23]] = aesDecrypt("", "");
      configKeys[intConstants[24]] = aesDecrypt("", "");
      configKeys[intConstants[25]] = xorDecode("", "");
      configKeys[intConstants[26]] = xorDecode("", "");
      configKeys[intConstants[27]] = xorDecode("", "");
      configKeys[intConstants[28]] = aesDecrypt("", "");
      configKeys[intConstants[29]] = aesDecrypt("", "");
      configKeys[intConstants[30]] = desDecrypt("", "");
      configKeys[intConstants[31]] = xorDecode("", "");
      configKeys[intConstants[32]] = desDecrypt("", "");
      configKeys[intConstants[33]] = xorDecode("", "");
      configKeys[intConstants[34]] = desDecrypt("", "");
      configKeys[intConstants[35]] = aesDecrypt("", "");
      configKeys[intConstants[36]] = aesDecrypt("", "");
      configKeys[intConstants[37]] = aesDecrypt("", "");
      configKeys[intConstants[38]] = aesDecrypt("", "");
      configKeys[intConstants[39]] = xorDecode("", "");
      configKeys[intConstants[40]] = aesDecrypt("", "");
      configKeys[intConstants[41]] = desDecrypt("", "");
      configKeys[intConstants[42]] = xorDecode("", "");
      configKeys[intConstants[43]] = aesDecrypt("", "");
      configKeys[intConstants[44]] = xorDecode("", "");
      configKeys[intConstants[45]] = xorDecode("", "");
      configKeys[intConstants[46]] = desDecrypt("", "");
      configKeys[intConstants[47]] = desDecrypt("", "");
      configKeys[intConstants[48]] = aesDecrypt("", "");
      configKeys[intConstants[49]] = desDecrypt("", "");
      configKeys[intConstants[50]] = aesDecrypt("", "");
      configKeys[intConstants[51]] = desDecrypt("", "");
   }

   /**
    * Cancels a drop when the dropped stack's display name equals a configured item's rendered name
    * and that item's flag, built from configKeys 29 and 30, is true; otherwise the drop goes
    * ahead.
    */
   @EventHandler
   public void onDrop(PlayerDropItemEvent e) {
      Player player = e.getPlayer();
      // intConstants[0] != 0 is false, so getKeys(false) lists only the direct child keys of the
      // section, not nested paths.
      Iterator<String> iterator = HConfigs.getItems().getConfigurationSection(configKeys[intConstants[24]]).getKeys(intConstants[0] != 0).iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         String key = iterator.next();
         // Bukkit's getBoolean returns false for a missing path, so keys without this flag are
         // skipped.
         if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[25]]).append(key).append(configKeys[intConstants[26]]))) ? 1 : 0)) {
            // The name is rendered as on join, placeholders first and then colors, so the equals
            // test below compares like with like for this player.
            String name = HManager.addColors(HManager.setPlaceholders(player, HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[27]]).append(key).append(configKeys[intConstants[28]])))));
            // When getWorldsItems returns false the key does not apply to this player, and the
            // loop moves to the next key.
            if (isZero(HManager.getWorldsItems(player, key) ? 1 : 0)) {
               continue;
            }

            // Any exception while reading the stack's meta or name only skips this key; later keys
            // are still checked.
            try {
               if (isNotNull(e.getItemDrop().getItemStack().getItemMeta().getDisplayName())) {
                  if (isNonZero(e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(name) ? 1 : 0) && isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[29]]).append(key).append(configKeys[intConstants[30]]))) ? 1 : 0)) {
                     // intConstants[1] != 0 is true. If several keys match, the drop is cancelled
                     // again with no further effect.
                     e.setCancelled(intConstants[1] != 0);
                  }
               }
            } catch (Exception ex) {
               // skip this item
            }
         }
      }

   }

   /**
    * On respawn, rebuilds each enabled, world-allowed item whose respawn flag (configKeys 34 and
    * 35) is true and writes it into its configured slot.
    */
   @EventHandler
   public void onRespawn(PlayerRespawnEvent e) {
      Player player = e.getPlayer();
      Iterator<String> iterator = HConfigs.getItems().getConfigurationSection(configKeys[intConstants[31]]).getKeys(intConstants[0] != 0).iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         String key = iterator.next();
         if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[32]]).append(key).append(configKeys[intConstants[33]]))) ? 1 : 0)) {
            if (isZero(HManager.getWorldsItems(player, key) ? 1 : 0)) {
               continue;
            }

            try {
               if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[34]]).append(key).append(configKeys[intConstants[35]]))) ? 1 : 0)) {
                  // XMaterial.valueOf throws for an unknown name, and the catch below turns that
                  // into skipping this key. configKeys[38] is the default used when the path is
                  // unset.
                  XMaterial xMaterial = XMaterial.valueOf(HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[36]]).append(key).append(configKeys[intConstants[37]])), configKeys[intConstants[38]]));
                  if (isNull(xMaterial)) {
                     return;
                  }

                  ItemStack itemStack = xMaterial.parseItem();
                  ItemMeta itemMeta = itemStack.getItemMeta();
                  itemMeta.setDisplayName(HManager.addColors(HManager.setPlaceholders(player, HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[39]]).append(key).append(configKeys[intConstants[40]]))))));
                  List<String> lore = new ArrayList<>();
                  Iterator<String> loreIterator = HConfigs.getItems().getStringList(String.valueOf((new StringBuilder()).append(configKeys[intConstants[41]]).append(key).append(configKeys[intConstants[42]]))).iterator();

                  while(isNonZero(loreIterator.hasNext() ? 1 : 0)) {
                     String line = loreIterator.next();
                     // Each lore line gets the same placeholder-then-color treatment as the name,
                     // in list order.
                     lore.add(HManager.addColors(HManager.setPlaceholders(player, line)));
                  }

                  itemMeta.setLore(lore);
                  itemStack.setItemMeta(itemMeta);
                  // Configured slots are 1-based: a value of 5 lands in inventory index 4. A
                  // missing value reads as 0 and gives -1.
                  player.getInventory().setItem(HConfigs.getItems().getInt(String.valueOf((new StringBuilder()).append(configKeys[intConstants[43]]).append(key).append(configKeys[intConstants[44]]))) - intConstants[1], itemStack);
               }
            } catch (Exception ex) {
               // skip this item
            }
         }
      }

   }

   /**
    * Removes from the death drops every stack whose display name equals a configured item's
    * rendered name, when that item's flag from configKeys 50 and 51 is true. Stacks taken out of
    * the list are not dropped.
    */
   @EventHandler
   public void onDeath(PlayerDeathEvent e) {
      Player player = e.getEntity();
      Iterator<String> iterator = HConfigs.getItems().getConfigurationSection(configKeys[intConstants[45]]).getKeys(intConstants[0] != 0).iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         String key = iterator.next();
         if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[46]]).append(key).append(configKeys[intConstants[47]]))) ? 1 : 0)) {
            if (isZero(HManager.getWorldsItems(player, key) ? 1 : 0)) {
               continue;
            }

            String name = HManager.addColors(HManager.setPlaceholders(player, HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[48]]).append(key).append(configKeys[intConstants[49]])))));

            try {
               if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[50]]).append(key).append(configKeys[intConstants[51]]))) ? 1 : 0)) {
                  // Each drop is tested against this one key's name; other keys run their own
                  // removeIf pass over what remains.
                  e.getDrops().removeIf((itemStack) -> {
                     boolean isSameItem;
                     // Both the null check and the exact string match must hold; a true result
                     // tells removeIf to take the stack out of the list.
                     if (isNotNull(itemStack.getItemMeta().getDisplayName()) && isNonZero(itemStack.getItemMeta().getDisplayName().equals(name) ? 1 : 0)) {
                        isSameItem = intConstants[1] != 0;
                     } else {
                        isSameItem = intConstants[0] != 0;
                     }

                     return isSameItem;
                  });
               }
            } catch (Exception ex) {
               // skip this item
            }
         }
      }

   }

   /**
    * Stops clicks on a configured item and runs that item's command and sound instead. The test is
    * on the clicked slot's current item, not the cursor.
    */
   @EventHandler
   public void getMove(InventoryClickEvent e) {
      // getWhoClicked returns a HumanEntity, which is cast to Player for the HManager calls.
      Player player = (Player)e.getWhoClicked();
      Iterator<String> iterator = HConfigs.getItems().getConfigurationSection(configKeys[intConstants[17]]).getKeys(intConstants[0] != 0).iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         String key = iterator.next();
         if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[18]]).append(key).append(configKeys[intConstants[19]]))) ? 1 : 0)) {
            String name = HManager.addColors(HManager.setPlaceholders(player, HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[20]]).append(key).append(configKeys[intConstants[21]])))));
            if (isZero(HManager.getWorldsItems(player, key) ? 1 : 0)) {
               continue;
            }

            try {
               // Clicks reported as UNKNOWN are left alone; every other click type is checked.
               if (isNotNull(e.getClick()) && isNotSame(e.getClick(), ClickType.UNKNOWN)) {
                  // Any exception from reading the clicked slot's meta lands in the catch and
                  // skips this key.
                  if (isNotNull(e.getCurrentItem().getItemMeta().getDisplayName()) && isNonZero(e.getCurrentItem().getItemMeta().getDisplayName().equals(name) ? 1 : 0) && isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[22]]).append(key).append(configKeys[intConstants[23]]))) ? 1 : 0)) {
                     // The click is cancelled before the command runs, and each matching key
                     // triggers its own command and sound.
                     e.setCancelled(intConstants[1] != 0);
                     HManager.getCommand(player, key);
                     HManager.getSound(player, key);
                  }
               }
            } catch (Exception ex) {
               // skip this item
            }
         }
      }

   }

   /**
    * Runs a key's command and sound when the player right-clicks air or a block while holding a
    * stack equal to the one stored in that key's configured slot.
    */
   @EventHandler
   public void onPlayerInteract(PlayerInteractEvent e) {
      Player player = e.getPlayer();
      Iterator<String> iterator = HConfigs.getItems().getConfigurationSection(configKeys[intConstants[12]]).getKeys(intConstants[0] != 0).iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         String key = iterator.next();
         if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[13]]).append(key).append(configKeys[intConstants[14]]))) ? 1 : 0)) {
            // This check sits inside the loop, so the first enabled key makes any non-right-click
            // action end the whole handler. Left clicks and physical actions therefore never reach
            // the world check.
            if (isZero(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) ? 1 : 0) && isZero(e.getAction().equals(Action.RIGHT_CLICK_AIR) ? 1 : 0)) {
               return;
            }

            if (isZero(HManager.getWorldsItems(player, key) ? 1 : 0)) {
               continue;
            }

            ItemStack itemInHand = e.getItem();
            // Uses the same 1-based slot as join: a configured 1 reads index 0.
            int position = HConfigs.getItems().getInt(String.valueOf((new StringBuilder()).append(configKeys[intConstants[15]]).append(key).append(configKeys[intConstants[16]]))) - intConstants[1];
            ItemStack storedItem = e.getPlayer().getInventory().getItem(position);
            // Bukkit's ItemStack.equals compares type, amount and meta, so the held stack must
            // match the stored one fully. An empty hand gives a null item, which never equals a
            // non-null stored stack.
            if (isNotNull(storedItem) && isNonZero(storedItem.equals(itemInHand) ? 1 : 0)) {
               HManager.getCommand(player, key);
               HManager.getSound(player, key);
            }
         }
      }

   }

   /**
    * On join, builds each enabled, world-allowed item from its configured material, name and lore
    * and writes it into its 1-based slot, replacing whatever was there.
    */
   @EventHandler
   public void getItems(PlayerJoinEvent e) {
      Player player = e.getPlayer();
      Iterator<String> iterator = HConfigs.getItems().getConfigurationSection(configKeys[intConstants[0]]).getKeys(intConstants[0] != 0).iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         String key = iterator.next();
         if (isNonZero(HConfigs.getItems().getBoolean(String.valueOf((new StringBuilder()).append(configKeys[intConstants[1]]).append(key).append(configKeys[intConstants[2]]))) ? 1 : 0)) {
            if (isZero(HManager.getWorldsItems(player, key) ? 1 : 0)) {
               continue;
            }

            // Enums.getIfPresent gives an absent value for an unknown material name, so orNull
            // returns null and the key is skipped instead of throwing. configKeys[5] is the
            // default name used when the path is unset.
            XMaterial xMaterial = Enums.getIfPresent(XMaterial.class, HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[3]]).append(key).append(configKeys[intConstants[4]])), configKeys[intConstants[5]])).orNull();
            if (isNull(xMaterial)) {
               continue;
            }

            ItemStack itemStack = xMaterial.parseItem();
            ItemMeta itemMeta = itemStack.getItemMeta();
            // Placeholders are filled for this player before color codes are translated; the drop,
            // click and death handlers render the name in the same order so their matches line up.
            itemMeta.setDisplayName(HManager.addColors(HManager.setPlaceholders(player, HConfigs.getItems().getString(String.valueOf((new StringBuilder()).append(configKeys[intConstants[6]]).append(key).append(configKeys[intConstants[7]]))))));
            List<String> lore = new ArrayList<>();
            Iterator<String> loreIterator = HConfigs.getItems().getStringList(String.valueOf((new StringBuilder()).append(configKeys[intConstants[8]]).append(key).append(configKeys[intConstants[9]]))).iterator();

            while(isNonZero(loreIterator.hasNext() ? 1 : 0)) {
               String line = loreIterator.next();
               // Lore keeps the configured line order, and each line is rendered like the name.
               lore.add(HManager.addColors(HManager.setPlaceholders(player, line)));
            }

            itemMeta.setLore(lore);
            itemStack.setItemMeta(itemMeta);
            // Subtracts intConstants[1], so a configured 9 becomes inventory index 8.
            player.getInventory().setItem(HConfigs.getItems().getInt(String.valueOf((new StringBuilder()).append(configKeys[intConstants[10]]).append(key).append(configKeys[intConstants[11]]))) - intConstants[1], itemStack);
         }
      }

   }

   // Decodes Base64 and XORs each character with the repeating key
   private static String xorDecode(String s, String k) {
      // The Base64 text is decoded to UTF-8 characters first; the XOR works on those characters,
      // not on the raw bytes.
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = k.toCharArray();
      int j = intConstants[0];
      char[] chars = s.toCharArray();
      int length = chars.length;
      int index = intConstants[0];

      while(isLessThan(index, length)) {
         char c = chars[index];
         // j walks the key cyclically and always equals index. With a 3-character key, input
         // character 4 uses key character 4 % 3 = 1.
         sb.append((char)(c ^ keyChars[j % keyChars.length]));
         ++j;
         ++index;
      }

      return String.valueOf(sb);
   }

   /**
    * Hashes k's UTF-8 bytes with MessageDigest and uses the digest as raw key bytes. It then
    * decrypts the Base64-decoded s and reads the result as UTF-8; any failure prints the stack
    * trace and returns null.
    */
   private static String aesDecrypt(String s, String k) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Follows the same flow as aesDecrypt but with DES, which takes an 8-byte key. Arrays.copyOf
    * cuts or zero-pads the digest to exactly intConstants[8] = 8 bytes.
    */
   private static String desDecrypt(String s, String k) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // intConstants[2] is 2, so the cipher decrypts, as in aesDecrypt.
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
}
