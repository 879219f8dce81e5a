/*
 * Builds a fresh StandInServer, separate from HTest's shared plugin, and loads, enables and runs
 * tasks on it. It then checks that HPlugin is enabled with version 1.0 and is no longer enabled
 * after disable.
 */
package torvito.org.Head;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.StandInServer;
import torvito.org.HTest;

class HMainTest
{
    @Test
    void startsWithItsVersionAndDisables() throws Exception {
        StandInServer server = new StandInServer();
        HMain plugin = (HMain) server.load(HTest.getClasses());
        server.enable(plugin);
        server.runTasks();
        assertTrue(server.isPluginEnabled("HPlugin"));
        assertEquals("1.0", plugin.getVersion());
        server.disable(plugin);
        assertFalse(server.isPluginEnabled("HPlugin"));
    }
}
