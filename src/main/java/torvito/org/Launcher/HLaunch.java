/*
 * Lifecycle contract: launch starts work against the given plugin, and shutdown ends it.
 */
package torvito.org.Launcher;

import torvito.org.Head.HMain;

public interface HLaunch {
    void launch(HMain main);

    void shutdown();
}
