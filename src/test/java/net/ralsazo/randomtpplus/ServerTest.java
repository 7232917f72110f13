package net.ralsazo.randomtpplus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, loaded from target/classes as from a jar in plugins/.
 */
public abstract class ServerTest {

    @TempDir
    public File folder;

    public Server server;

    /** Starts the server in the test's folder; Steve, an op, joins. */
    public Server start() throws Exception {
        server = new Server(folder, new File("target/classes"));
        server.run("join Steve op");
        return server;
    }

    public Path dataFile(String name) {
        return new File(folder, "plugins/RandomTP/" + name).toPath();
    }

    public String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataFile(name)), StandardCharsets.UTF_8);
    }

    /** Rewrites config.yml with one replacement, then reloads it from the console. */
    public List<String> config(String regex, String replacement) throws IOException {
        Files.write(dataFile("config.yml"), read("config.yml").replaceAll(regex, replacement).getBytes(StandardCharsets.UTF_8));
        return server.run("/randomtp reload");
    }

    /** Steve makes a portal through the menu, chat and wand; gives back all that was printed. */
    public List<String> createPortal(String name, String corner1, String corner2, String material) {
        List<String> sent = new ArrayList<>();
        for (String line : new String[] { "/randomtp portals", "click 5", "chat " + name, "rightclick " + corner1, "rightclick " + corner2, "chat " + material }) {
            sent.addAll(server.run("Steve " + line));
        }
        return sent;
    }

    /** Steve opens the manager of the first portal listed. */
    public void openFirstPortal() {
        server.run("Steve /randomtp portals");
        server.run("Steve click 3");
        server.run("Steve click 0");
    }

    /** The x and z of a "[name teleported to world x y z]" line. */
    public static double[] teleportedTo(String line) {
        String[] words = line.replaceAll("[\\[\\]]", "").split(" ");
        return new double[] { Double.parseDouble(words[4]), Double.parseDouble(words[6]) };
    }
}
