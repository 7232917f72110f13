/*
 * Dispatches the randomtp command to a fixed list of subcommands, and prints a help list when
 * nothing matches. The first argument is matched against each command's key, ignoring case, and
 * the whole argument array, key included, is passed to the chosen handler.
 */
package net.ralsazo.randomtpplus.commands;

import java.util.ArrayList;
import java.util.List;

import net.ralsazo.randomtpplus.commands.commands.PortalsCommand;
import net.ralsazo.randomtpplus.commands.commands.ReloadCommand;
import net.ralsazo.randomtpplus.commands.commands.TeleportCommand;
import net.ralsazo.randomtpplus.messaging.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BaseCommand implements CommandExecutor {

    private List<PlasmaCommand> commands;

    public BaseCommand() {
        // Order matters: index 0 is the command run for a bare command, and the help list prints
        // in this order.
        commands = new ArrayList<>();
        commands.add(new TeleportCommand());
        commands.add(new PortalsCommand());
        commands.add(new ReloadCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments the first registered command runs directly, if the sender may use it;
        // else the help list is sent, as for a forbidden key below.
        if (args.length == 0) {
            if (sender.hasPermission(commands.get(0).getPermission())) commands.get(0).handle(sender, args);
            else sendHelpMessage(sender, label);
            return true;
        }
        String key = args[0];
        // Commands the sender lacks permission for are skipped, so a key naming one of them falls
        // through to the help list, the same as an unknown key.
        for (PlasmaCommand command : commands) {
            if (!sender.hasPermission(command.getPermission())) continue;
            if (command.getKey().equalsIgnoreCase(key)) {
                command.handle(sender, args);
                return true;
            }
        }
        sendHelpMessage(sender, label);
        return true;
    }

    /**
     * Lists every registered command, whatever the sender's permissions. For label rtp and the
     * reload command, the line is '&7/rtp &ereload &8- &bReloads the configuration file.' before
     * colour translation; the teleport command's empty key leaves just '/rtp'.
     */
    private void sendHelpMessage(CommandSender sender, String label) {
        sender.sendMessage("\n");
        sender.sendMessage(Messages.replace("&8-----%prefix%&8-----"));
        sender.sendMessage("\n");
        for (PlasmaCommand command : commands) {
            StringBuilder builder = new StringBuilder();
            builder.append("&7/").append(label);
            if (!command.getKey().equals("")) {
                builder.append(" &e").append(command.getKey());
            }
            if (command.getArguments() != null && command.getArguments().length > 0) {
                for (String str : command.getArguments()) {
                    builder.append("&b ").append(str);
                }
            }
            builder.append(" &8- &b").append(command.getDescription());
            sender.sendMessage(Messages.replace(builder.toString()));
        }
        sender.sendMessage("\n");
        sender.sendMessage(Messages.replace("&8-----%prefix%&8-----"));
        sender.sendMessage("\n");
    }
}
