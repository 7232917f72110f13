/*
 * Declares the "portals" subcommand, passing PlasmaCommand its name, the randomtp.portals.manage
 * node and help text; a player who runs it gets the menu from the shared Portals instance, while
 * the console only gets a refusal.
 */
package net.ralsazo.randomtpplus.commands.commands;

import net.ralsazo.randomtpplus.commands.PlasmaCommand;
import net.ralsazo.randomtpplus.portals.Portals;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PortalsCommand extends PlasmaCommand {

    public PortalsCommand() {
        // The same permission SelectionListener checks before a wand click counts.
        super("portals", "randomtp.portals.manage", "Open the portals menu.");
    }

    @Override
    public void handle(CommandSender sender, String[] args) {
        // The Player cast on the menu call below is only reached through this check.
        if (!(sender instanceof Player)) {
            sender.sendMessage("The console does not have the ability to manage portals!");
            return;
        }
        Portals.getInstance().openPortalsInventory((Player) sender);
    }
}
