/*
 * Checks that the command with no arguments returns true and sends the player the coloured name,
 * version and author line. It finds that message among the calls the recording player logged,
 * after HTest.getPlugin() has loaded the plugin.
 */
package torvito.org.Commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import torvito.org.HTest;

class HCommandTest
{
    @Test
    void withoutArgumentsShowsNameVersionAndAuthors() throws Exception {
        HTest.getPlugin();
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        assertTrue(new HCommand().onCommand(HTest.getPlayer("world", calls), null, "hplugin", new String[0]));
        assertTrue(calls.contains("sendMessage [\u00A7eHPlugin \u00A77v1.0 by \u00A7ftorvito]"), calls.toString());
    }
}
