/*
 * Tests HManager against the configuration loaded once in load(). The player is Steve in "world",
 * so the expectations need config.yml to list that world and to give the head name, lore, one help
 * command and the sound.
 */
package torvito.org.Head;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import torvito.org.HTest;

class HManagerTest
{
    /**
     * JUnit makes a new instance for each test method by default, so every test starts with an
     * empty queue; commandsRunAsThePlayer compares the whole queue and relies on this.
     */
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    private final Player p = HTest.getPlayer("world", calls);

    @BeforeAll
    static void load() throws Exception {
        HTest.getPlugin();
    }

    @Test
    void colourCodes() {
        // Covers the three cases: &L becomes the lowercase code §l, &z is not a code and stays,
        // and a trailing & has nothing after it and stays.
        assertEquals("\u00A7aGreen \u00A7lbold &zkept &", HManager.addColors("&aGreen &Lbold &zkept &"));
    }

    @Test
    void worldLists() {
        assertTrue(HManager.getWorlds(p));
        assertFalse(HManager.getWorlds(HTest.getPlayer("world_nether", calls)));
    }

    @Test
    void headItem() {
        ItemStack head = HManager.getHeadPlayer(p.getName(), HManager.getName(p), HManager.getLore(p));
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        assertEquals(Material.PLAYER_HEAD, head.getType());
        assertEquals("Steve", meta.getOwner());
        // Name and lore pass through getText, so %player% becomes Steve and the second lore line
        // ends in the player's UUID.
        assertEquals("\u00A7eSteve's head", meta.getDisplayName());
        assertEquals(Arrays.asList("\u00A77Right click to use it", "\u00A78" + p.getUniqueId()), meta.getLore());
    }

    @Test
    void commandsRunAsThePlayer() {
        HManager.getCommand(p);
        assertEquals(Arrays.asList("performCommand [help]"), Arrays.asList(calls.toArray()));
    }

    @Test
    void soundReachesThePlayer() throws Exception {
        HManager.getSound(p);
        // Polls with a timeout so the check does not depend on the sound being recorded before
        // getSound returns.
        String call = calls.poll(10, TimeUnit.SECONDS);
        assertNotNull(call);
        assertTrue(call.startsWith("playSound [") && call.contains(", ENTITY_EXPERIENCE_ORB_PICKUP, 1.0, 1.0]"), call);
    }
}
