// Stand-in for the Bukkit server API: a world whose terrain is computed from the coordinates;
// only changed blocks are stored.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Material> changed = new HashMap<>();
    private final WorldBorder border = new WorldBorder(this);

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public WorldBorder getWorldBorder() { return border; }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The y just above the highest block that is not air. */
    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            if (getType(x, y, z) != Material.AIR) return y + 1;
        }
        return 0;
    }

    public Biome getBiome(int x, int z) {
        // Biomes alternate here in 64-block squares like a checkerboard: x 70, z 0 gives 1 + 0 =
        // 1, which is odd, so ocean.
        return Math.floorMod(Math.floorDiv(x, 64) + Math.floorDiv(z, 64), 2) == 1 ? Biome.OCEAN : Biome.PLAINS;
    }

    public Material getType(int x, int y, int z) {
        Material type = changed.get(x + "," + y + "," + z);
        if (type != null) return type;
        if (y < 0 || y > 63) return Material.AIR;
        if (y == 0) return Material.BEDROCK;
        if (getBiome(x, z) == Biome.OCEAN) {
            return y <= 55 ? Material.STONE : y <= 58 ? Material.SAND : Material.STATIONARY_WATER;
        }
        return y <= 59 ? Material.STONE : y <= 62 ? Material.DIRT : Material.GRASS;
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(x + "," + y + "," + z, type);
    }
}
