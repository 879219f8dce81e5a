/*
 * Checks HTab's filtering: an empty first argument offers both uses in order, "RE" still gives
 * reload because typed text is lowercased, and having a second argument gives nothing.
 */
package torvito.org.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class HTabTest
{
    @Test
    void offersTheUsesThatStartWithWhatIsTyped() {
        HTab tab = new HTab();
        assertEquals(Arrays.asList("help", "reload"), tab.onTabComplete(null, null, "hplugin", new String[] { "" }));
        assertEquals(Arrays.asList("reload"), tab.onTabComplete(null, null, "hplugin", new String[] { "RE" }));
        assertEquals(Collections.emptyList(), tab.onTabComplete(null, null, "hplugin", new String[] { "help", "" }));
    }
}
