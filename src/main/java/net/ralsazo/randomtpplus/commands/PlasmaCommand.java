/*
 * Base type for randomtp subcommands: it holds the key that selects the command, the permission it
 * needs, and the description and argument labels shown in help, while subclasses supply handle. An
 * empty key marks the command reached without a subcommand word, and passing no arguments gives an
 * empty array.
 */
package net.ralsazo.randomtpplus.commands;

import org.bukkit.command.CommandSender;

public abstract class PlasmaCommand {

    private String key;
    private String permission;
    private String description;
    private String[] arguments;

    public PlasmaCommand(String key, String permission, String description, String... arguments) {
        this.key = key;
        this.permission = permission;
        this.description = description;
        this.arguments = arguments;
    }

    public abstract void handle(CommandSender sender, String[] args);

    public String getKey() {
        return this.key;
    }

    public String getPermission() {
        return this.permission;
    }

    public String getDescription() {
        return this.description;
    }

    public String[] getArguments() {
        return this.arguments;
    }
}
