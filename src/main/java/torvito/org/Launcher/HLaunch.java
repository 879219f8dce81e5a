package torvito.org.Launcher;

import torvito.org.Head.HMain;

public interface HLaunch {
    void launch(HMain paramSM);

    void shutdown();
}
