package net.ralsazo.randomtpplus.selections;

/**
 * A box of blocks in one world, bounds inclusive.
 */
public class Selection {

    public String world;
    public int minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Only the world; SelectionListener writes the first corner into the min fields.
     */
    public Selection(String world) {
        this.world = world;
    }

    /**
     * Orders each pair, since Portal's block loops and Portals.isLocationInPortal need min <= max.
     */
    public Selection(String world, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.world = world;
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }
}
