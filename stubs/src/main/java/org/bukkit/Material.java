// Stand-in for the Bukkit server API: the materials the plug-in, its config and the stand-in terrain use.
package org.bukkit;

public enum Material {
    AIR, BEDROCK, STONE, DIRT, GRASS, SAND, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA,
    OBSIDIAN, GLASS, GOLD_BLOCK, WOOL, STAINED_GLASS_PANE,
    PAPER, ANVIL, EMPTY_MAP, WATER_BUCKET, LAVA_BUCKET, STONE_AXE;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
