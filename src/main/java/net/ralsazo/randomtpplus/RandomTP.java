/*
 * Plugin entry point: on enable it publishes itself as the shared instance, loads and checks the
 * configuration, builds the teleporting, portal and selection objects, and binds the randomtp
 * command to its dispatcher. Other classes reach the settings through
 * getInstance().getConfigurationManager().
 */
package net.ralsazo.randomtpplus;

import net.ralsazo.randomtpplus.commands.BaseCommand;
import net.ralsazo.randomtpplus.configuration.ConfigurationManager;
import net.ralsazo.randomtpplus.portals.Portals;
import net.ralsazo.randomtpplus.selections.Selections;
import net.ralsazo.randomtpplus.teleporting.Teleporter;

import org.bukkit.plugin.java.JavaPlugin;

public class RandomTP extends JavaPlugin {

    private static RandomTP instance;

    private ConfigurationManager configurationManager;

    @Override
    public void onEnable() {
        // Must come first: the ConfigurationManager constructor calls getInstance() for the data
        // folder, and getInstance() returns null until this line runs.
        instance = this;

        configurationManager = new ConfigurationManager();
        configurationManager.loadConfig();
        configurationManager.updateConfig();
        configurationManager.loadValues();

        new Teleporter();
        new Portals();
        new Selections();

        getCommand("randomtp").setExecutor(new BaseCommand());

    }

    @Override
    public void onDisable() {

    }

    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public static RandomTP getInstance() {
        return instance;
    }
}
