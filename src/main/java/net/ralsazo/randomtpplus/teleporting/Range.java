/*
 * Picks random teleport destinations inside an X/Z rectangle. The bounds are either set through
 * the setters (MANUAL) or recomputed from the world border on each call (AUTOMATIC).
 * getRandomLocation draws X and Z within both bounds inclusive, places the point on the highest
 * block, and keeps drawing until isLocationValid accepts it. A point is rejected if it is in a
 * configured blocked biome or if any adjacent block checked has a configured invalid type.
 */
package net.ralsazo.randomtpplus.teleporting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.ralsazo.randomtpplus.RandomTP;

import org.bukkit.Location;
import org.bukkit.World;

public class Range {

    public enum Type {
        MANUAL,
        AUTOMATIC;
    }

    private Type type;

    private int maxX;
    private int maxZ;
    private int minX;
    private int minZ;

    public Range(Type type) { this.type = type; }

    public Type getType() { return type; }
    public int getMaxX() { return maxX; }
    public int getMaxZ() { return maxZ; }
    public int getMinX() { return minX; }
    public int getMinZ() { return minZ; }

    public void setType(Type type) { this.type = type; }
    public void setMaxX(int maxX) { this.maxX = maxX; }
    public void setMaxZ(int maxZ) { this.maxZ = maxZ; }
    public void setMinZ(int minZ) { this.minZ = minZ; }
    public void setMinX(int minX) { this.minX = minX; }

    /**
     * Package-private; Teleporter reaches it through the configured range.
     */
    Location getRandomLocation(World world) {
        if(type == Type.AUTOMATIC) {
            // Runs on every call, so border moves or resizes apply to the next teleport.
            updateAutomaticRange(world);
        }

        Location loc = null;
        do {
            int x = generateRandom(minX, maxX);
            int z = generateRandom(minZ, maxZ);
            loc = new Location(world, x, world.getHighestBlockYAt(x, z), z);
        } while(!isLocationValid(loc));

        return loc;
    }

    private int generateRandom(int min, int max) {
        // The upper bound of nextInt is exclusive, hence max + 1. For example, min -500 and max
        // 500 give nextInt(-500, 501), which yields -500 to 500. If min is greater than max,
        // nextInt throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    private boolean isLocationValid(Location location) {
        // The biome's enum name is matched against the configured names, ignoring case.
        String biome = location.getBlock().getBiome().name();
        for(String str : RandomTP.getInstance().getConfigurationManager().blocked_biomes) {
            if(str.equalsIgnoreCase(biome)) {
                return false;
            }
        }

        // Checks the four horizontal neighbours and the block below; the chosen block itself and
        // the one above are not checked.
        List<Location> locations = new ArrayList<Location>();
        locations.add(new Location(location.getWorld(), location.getX() + 1, location.getY() + 0, location.getZ() + 0));
        locations.add(new Location(location.getWorld(), location.getX() + 0, location.getY() + 0, location.getZ() + 1));
        locations.add(new Location(location.getWorld(), location.getX() - 1, location.getY() + 0, location.getZ() + 0));
        locations.add(new Location(location.getWorld(), location.getX() + 0, location.getY() - 1, location.getZ() + 0));
        locations.add(new Location(location.getWorld(), location.getX() + 0, location.getY() + 0, location.getZ() - 1));

        for(Location loc : locations) {
            // One match among these neighbours is enough to reject the point and make
            // getRandomLocation draw again.
            if(RandomTP.getInstance().getConfigurationManager().invalid_blocks.contains(loc.getBlock().getType())) {
                return false;
            }
        }

        return true;
    }

    private void updateAutomaticRange(World world) {
        // A world with no border cannot supply automatic bounds, so this throws with the world's
        // name.
        if(world.getWorldBorder() == null) {
            throw new NullPointerException("Cannot use automatic range in world: " + world.getName());
        } else {
            // The cast applies to size before the division. For example, a centre X of 100 and a
            // size of 2000.0 give 100 + 1000 = 1100 here and 100 - 1000 = -900 for minX. A size of
            // 2001.5 also gives 1000 as the half-width.
            setMaxX((int) world.getWorldBorder().getCenter().getX() + (int) world.getWorldBorder().getSize() / 2);
            setMaxZ((int) world.getWorldBorder().getCenter().getZ() + (int) world.getWorldBorder().getSize() / 2);
            setMinX((int) world.getWorldBorder().getCenter().getX() - (int) world.getWorldBorder().getSize() / 2);
            setMinZ((int) world.getWorldBorder().getCenter().getZ() - (int) world.getWorldBorder().getSize() / 2);
        }
    }
}
