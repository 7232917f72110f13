// Stand-in for the Bukkit server API: a player, played by console lines; what the player is sent is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private Inventory openInventory;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    // Derived from the name, as on a server in offline mode, so a player keeps it across joins.
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public String getName() { return name; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public PlayerInventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return openInventory; }
    // A leading '-' denies the permission, over op and defaults.
    public void addPermission(String permission) { permissions.put(permission.replaceFirst("^-", ""), !permission.startsWith("-")); }

    @Override
    public boolean hasPermission(String permission) {
        // An op here holds every permission not set on the player, while on Bukkit an op lacks one
        // whose default is false or not-op.
        return permissions.getOrDefault(permission, op || Bukkit.getServer().isDefaultPermission(permission));
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().print("[" + name + " title] " + title + " | " + subtitle);
    }

    /**
     * No teleport event is called and the move always succeeds, where Bukkit returns false if
     * PlayerTeleportEvent is cancelled.
     */
    public boolean teleport(Location to) {
        World from = getWorld();
        location = to;
        Bukkit.getServer().print("[" + name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + "]");
        if (from != to.getWorld()) Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        return true;
    }

    public void openInventory(Inventory inventory) {
        Bukkit.getServer().checkMainThread("inventory open");
        openInventory = inventory;
        Bukkit.getServer().print("[" + name + " opens \"" + inventory.getTitle() + "\"]");
        Bukkit.getServer().printSlots(inventory);
    }

    public void closeInventory() {
        openInventory = null;
    }
}
