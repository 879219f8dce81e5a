// Stand-in for Bukkit's org.bukkit.entity.Player: the members that the plug-in and XSeries call on a player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    boolean isOp();

    boolean performCommand(String command);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
