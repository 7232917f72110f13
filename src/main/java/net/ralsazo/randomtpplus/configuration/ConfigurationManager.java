/*
 * Owns config.yml in the plugin data folder and exposes its parsed settings as public fields that
 * other classes read directly. Callers use three steps in order. loadConfig reads the file, first
 * copying the bundled default if the file is absent. updateConfig swaps in the bundled default
 * when the file's version differs. loadValues then parses the current file into the fields.
 */
package net.ralsazo.randomtpplus.configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.teleporting.Range;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationManager {

    /**
     * Compared with the file's version key; any other value, or no value, makes updateConfig back
     * up the file and replace it.
     */
    private static final String CONFIG_VERSION = "1.0.1";

    private File configFile;
    private FileConfiguration config = null;

    public Range range;
    public List<String> worlds;
    public long cooldown;
    public List<String> blocked_biomes;
    public Material wand;
    public List<Material> invalid_blocks;

    public ConfigurationManager() {
        configFile = new File(RandomTP.getInstance().getDataFolder(), "config.yml");
    }

    public void loadConfig() {
        if (!configFile.exists()) {
            RandomTP.getInstance().getLogger().info("Configuration does not exist, creating...");
            RandomTP.getInstance().saveResource("config.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void updateConfig() {
        // A missing version key gives null, which also counts as outdated.
        if (!CONFIG_VERSION.equals(config.getString("version"))) {
            RandomTP.getInstance().getLogger().warning("Configuration is not up to date!");
            // Delete old if it exists.
            File oldConfig = new File(RandomTP.getInstance().getDataFolder(), "config-old.yml");
            // Removed first so that the rename below has no existing target; only one backup is
            // kept.
            if (oldConfig.exists()) {
                oldConfig.delete();
            }
            // Rename the original config.
            configFile.renameTo(oldConfig);
            // Save the new config.
            RandomTP.getInstance().saveResource("config.yml", true);
            config = YamlConfiguration.loadConfiguration(configFile);
            RandomTP.getInstance().getLogger().warning("Configuration has been updated, please reconfigure.");
        } else {
            RandomTP.getInstance().getLogger().info("Configuration is up to date!");
        }
    }

    public void loadValues() {
        // An unknown or missing range.type makes this throw, which stops loadValues before any
        // later field is set.
        range = new Range(Range.Type.valueOf(config.getString("range.type").toUpperCase()));
        range.setMaxX(config.getInt("range.max-X"));
        range.setMaxZ(config.getInt("range.max-Z"));
        range.setMinX(config.getInt("range.min-X"));
        range.setMinZ(config.getInt("range.min-Z"));
        worlds = config.getStringList("worlds");
        cooldown = config.getLong("cooldown");
        blocked_biomes = config.getStringList("blocked-biomes");
        // Both an absent wand key (null before toUpperCase) and an unknown name end up in the
        // catch. For example, 'diamond_axe' becomes DIAMOND_AXE, while 'foo' falls back to
        // STONE_AXE.
        try {
            wand = Material.valueOf(config.getString("wand").toUpperCase());
        } catch (Exception ex) {
            RandomTP.getInstance().getLogger().warning("Invalid material in 'wand': " + config.getString("wand"));
            wand = Material.STONE_AXE;
        }
        // Rebuilt on each call so that a reload keeps no entries from the previous file. Bad names
        // and AIR are logged and skipped; the rest are kept in file order.
        invalid_blocks = new ArrayList<>();
        if (config.isSet("invalid-blocks")) {
            for (String str : config.getStringList("invalid-blocks")) {
                try {
                    Material material = Material.valueOf(str.toUpperCase());
                    if (material == Material.AIR) {
                        RandomTP.getInstance().getLogger().warning("You may not add AIR to 'invalid-blocks'.");
                    } else {
                        invalid_blocks.add(material);
                    }
                } catch (Exception ex) {
                    RandomTP.getInstance().getLogger().warning("Invalid material in 'invalid-blocks': " + str);
                }
            }
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }
}
