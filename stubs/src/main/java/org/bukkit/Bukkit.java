// Stand-in for the Bukkit server API: static access to the running stand-in server.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }
    static void setServer(Server running) { server = running; }
    public static World getWorld(String name) { return server.getWorld(name); }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
