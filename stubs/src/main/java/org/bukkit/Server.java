// Stand-in for the Bukkit server: not the real one, just enough to run a plug-in. It loads the
// plug-ins in plugins/ and reads console lines, in which typed lines play the part of players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final Thread mainThread = Thread.currentThread();
    private List<String> output = new ArrayList<>();
    private boolean running = true;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { print(message); }

        @Override
        public boolean hasPermission(String permission) { return true; }
    };

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.take().forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = in.readLine()) != null) {
            try {
                server.run(line).forEach(System.out::println);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                server.take().forEach(System.out::println);
            }
        }
        if (server.running) server.stop();
        server.take().forEach(System.out::println);
    }

    /** Starts in folder with every plugins/*.jar, then the extra plug-in jars or class folders. */
    public Server(File folder, File... extraPlugins) throws Exception {
        this.folder = folder;
        Bukkit.setServer(this);
        // Only these two worlds exist in this stub, while Bukkit loads the worlds its own settings
        // name.
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
        List<File> files = new ArrayList<>();
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) files.addAll(Arrays.asList(jars));
        files.addAll(Arrays.asList(extraPlugins));
        for (File file : files) enable(file);
        runTasks();
    }

    private void enable(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        // Aliases in plugin.yml are not registered in this stub, while Bukkit registers them as
        // further labels of the command.
        for (Object name : ((Map<?, ?>) yml.getOrDefault("commands", Collections.emptyMap())).keySet()) {
            commands.put(name.toString(), new Command(name.toString()));
        }
        for (Map.Entry<?, ?> permission : ((Map<?, ?>) yml.getOrDefault("permissions", Collections.emptyMap())).entrySet()) {
            // Only permissions whose default is true are recorded in this stub; Bukkit also reads
            // the defaults op, not op and false.
            if ("true".equals(String.valueOf(((Map<?, ?>) permission.getValue()).get("default")))) {
                defaultPermissions.add(permission.getKey().toString());
            }
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(this, yml.get("name").toString());
        plugins.add(plugin);
        // This stub never calls onLoad, which Bukkit calls on each plug-in before enabling it.
        plugin.onEnable();
    }

    /** Handles one console line, runs the tasks it queued, and gives back what was printed since the last take. */
    public List<String> run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = players.get(words[0]);
        if (words[0].equals("join")) {
            World world = worlds.get("world");
            Location spawn = new Location(world, 0.5, world.getHighestBlockYAt(0, 0), 0.5);
            players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), spawn));
        } else if (words[0].equals("perm")) {
            players.get(words[1]).addPermission(words[2]);
        } else if (words[0].startsWith("/")) {
            command(console, words, 0);
        } else if (words[0].equals("block")) {
            Block block = location(worlds.get(words[1]), words, 2).getBlock();
            print(block.getType() + " " + block.getBiome());
        } else if (words[0].equals("flow")) {
            flow(location(worlds.get(words[1]), words, 2).getBlock());
        } else if (words[0].equals("worldborder")) {
            WorldBorder border = worlds.get(words[1]).getWorldBorder();
            border.setSize(Double.parseDouble(words[2]));
            if (words.length > 4) border.setCenter(Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        } else if (words[0].equals("stop")) {
            stop();
        } else if (player == null || words.length < 2) {
            print("Unknown command.");
        } else if (words[1].startsWith("/")) {
            command(player, words, 1);
        } else if (words[1].equals("chat")) {
            String text = line.trim().split("\\s+", 3)[2];
            // As on a real server, chat is handled off the main thread.
            if (!CompletableFuture.supplyAsync(() -> pluginManager.callEvent(new AsyncPlayerChatEvent(player, text))).join().isCancelled()) {
                // The broadcast ignores the event's format and recipients, which Bukkit uses to
                // build and deliver the chat line.
                for (Player other : players.values()) other.sendMessage("<" + player.getName() + "> " + text);
            }
        } else if (words[1].equals("click")) {
            pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
        } else if (words[1].equals("rightclick")) {
            Block block = location(player.getWorld(), words, 2).getBlock();
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
        } else if (words[1].equals("move")) {
            Location from = player.getLocation();
            PlayerMoveEvent event = pluginManager.callEvent(new PlayerMoveEvent(player, from, location(player.getWorld(), words, 2)));
            // A handler that teleported the player replaces the move.
            if (!event.isCancelled() && player.getLocation() == from) player.setLocation(event.getTo());
        } else if (words[1].equals("tp")) {
            player.teleport(location(worlds.get(words[2]), words, 3));
        } else if (words[1].equals("inv")) {
            printSlots(player.getInventory());
        } else if (words[1].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(player.getName());
        } else {
            print("Unknown command.");
        }
        runTasks();
        return take();
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = commands.get(label.toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        // The result of onCommand is ignored here and no command permission is tested, while
        // Bukkit checks the command's permission first and sends its usage message when onCommand
        // returns false.
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    private void flow(Block block) {
        if (!block.isLiquid()) return;
        Block to = block.getWorld().getBlockAt(block.getX() + 1, block.getY(), block.getZ());
        if (pluginManager.callEvent(new BlockFromToEvent(block, to)).isCancelled()) {
            print("flow cancelled");
        } else {
            to.setType(block.getType());
            print("flowed into " + to.getX() + " " + to.getY() + " " + to.getZ());
        }
    }

    private Location location(World world, String[] words, int at) {
        return new Location(world, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
    }

    private void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) plugin.onDisable();
        running = false;
    }

    /** What was printed since the last take. */
    public List<String> take() {
        List<String> taken = output;
        output = new ArrayList<>();
        return taken;
    }

    /** Prints with colour codes stripped. */
    public void print(String text) {
        output.add(ChatColor.stripColor(text));
    }

    /** One line a filled slot: its material, display name and lore. */
    public void printSlots(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            String lore = meta.getLore() == null || meta.getLore().isEmpty() ? "" : " " + String.join(" / ", meta.getLore());
            print("  " + slot + ": " + item.getType() + " \"" + (meta.getDisplayName() == null ? "" : meta.getDisplayName()) + "\"" + lore);
        }
    }

    public File getFolder() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public World getWorld(String name) { return worlds.get(name); }
    public Command getCommand(String name) { return commands.get(name); }
    public boolean isDefaultPermission(String permission) { return defaultPermissions.contains(permission); }
    public void schedule(Runnable task) { tasks.add(task); }

    /** The stand-in refuses changes to players and inventories made off the main thread. */
    public void checkMainThread(String change) {
        if (Thread.currentThread() != mainThread) throw new IllegalStateException("Asynchronous " + change + "!");
    }
}
