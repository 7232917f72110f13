/*
 * Default subcommand with an empty key, which BaseCommand runs for the bare command. It hands a
 * player to the shared Teleporter along with whether they hold randomtp.bypass-cooldown; a sender
 * that is not a player only gets a refusal, because a teleport needs a Player.
 */
package net.ralsazo.randomtpplus.commands.commands;

import net.ralsazo.randomtpplus.commands.PlasmaCommand;
import net.ralsazo.randomtpplus.teleporting.Teleporter;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand extends PlasmaCommand {

    public TeleportCommand() {
        super("", "randomtp.use", "Teleport to a random location.");
    }

    @Override
    public void handle(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("The console does not have the ability to randomly teleport!");
            return;
        }
        Player player = (Player) sender;
        Teleporter.getInstance().attemptTeleportPlayer(player, player.hasPermission("randomtp.bypass-cooldown"));
    }
}
