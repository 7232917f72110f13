// Stand-in for the Bukkit server API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;

    /** Called by the stand-in server before onEnable. */
    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
        this.dataFolder = new File(server.getFolder(), "plugins/" + name);
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() { }

            @Override
            public void close() { }
        });
    }

    public void onEnable() { }

    public void onDisable() { }

    @Override
    public String getName() { return name; }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public Command getCommand(String name) { return server.getCommand(name); }

    /** Copies a resource of the plug-in into the data folder; an existing file is kept unless replace. */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // An existing file is kept silently, where Bukkit logs a warning that it already exists.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        // A missing resource gives a null stream and Files.copy throws NullPointerException, where
        // Bukkit throws IllegalArgumentException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
