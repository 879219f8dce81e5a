/*
 * Offers tab completion for the plug-in's command. On the first argument it returns whichever of
 * help and reload start with the typed text, after lowercasing that text, so "RE" gives reload.
 * Any other argument count gives an empty list.
 */
package torvito.org.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class HTab implements TabCompleter
{
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> uses = new ArrayList<>();
        if (args.length == 1) {
            for (String use : new String[] { "help", "reload" }) {
                if (use.startsWith(args[0].toLowerCase())) {
                    uses.add(use);
                }
            }
        }
        return uses;
    }
}
