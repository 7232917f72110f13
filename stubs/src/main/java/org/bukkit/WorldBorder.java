// Stand-in for the Bukkit server API: a world's border, set from the console.
package org.bukkit;

public class WorldBorder {

    private Location center;
    private double size = 60000000;

    WorldBorder(World world) {
        center = new Location(world, 0, 0, 0);
    }

    public Location getCenter() { return center; }
    public double getSize() { return size; }
    public void setCenter(double x, double z) { center = new Location(center.getWorld(), x, 0, z); }
    public void setSize(double size) { this.size = size; }
}
