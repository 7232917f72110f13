// Stand-in for the Bukkit server API: one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x, y, z;

    /**
     * Bukkit's Block is an interface reached through World.getBlockAt; this stub is a plain class
     * anyone may construct.
     */
    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return world.getType(x, y, z); }
    public void setType(Material type) { world.setType(x, y, z, type); }
    public Biome getBiome() { return world.getBiome(x, z); }

    public boolean isLiquid() {
        switch (getType()) {
            case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA:
                return true;
            default:
                return false;
        }
    }
}
