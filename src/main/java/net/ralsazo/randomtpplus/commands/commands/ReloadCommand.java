/*
 * Subcommand reload: on the shared ConfigurationManager it reruns the load, version check and
 * value-reading steps used at plugin start, in the same order, then confirms to the sender. A file
 * whose version is outdated is replaced again here.
 */
package net.ralsazo.randomtpplus.commands.commands;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.commands.PlasmaCommand;
import net.ralsazo.randomtpplus.messaging.Messages;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends PlasmaCommand {

    public ReloadCommand() {
        super("reload", "randomtp.reload", "Reloads the configuration file.");
    }

    @Override
    public void handle(CommandSender sender, String[] args) {
        RandomTP.getInstance().getConfigurationManager().loadConfig();
        RandomTP.getInstance().getConfigurationManager().updateConfig();
        RandomTP.getInstance().getConfigurationManager().loadValues();
        sender.sendMessage(Messages.replace("%prefix% &aReloaded the configuration file."));
    }
}
