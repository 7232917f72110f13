/*
 * Holds a named portal: its world name, the box bounds copied from a Selection, and the material
 * that fills it.
 */
package net.ralsazo.randomtpplus.portals;

import net.ralsazo.randomtpplus.selections.Selection;

import org.bukkit.Material;

public class Portal {

    private String name;
    public String world;
    /**
     * Public so that other classes can read or set the bounds directly; setLocation copies them as
     * given, without comparing min against max.
     */
    public int maxX, maxZ, maxY, minX, minY, minZ;
    Material portalMaterial;

    public Portal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getWorld() {
        return world;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMaxZ() {
        return maxZ;
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMinZ() {
        return minZ;
    }

    public void setLocation(Selection selection) {
        this.maxX = selection.maxX;
        this.maxY = selection.maxY;
        this.maxZ = selection.maxZ;
        this.minX = selection.minX;
        this.minY = selection.minY;
        this.minZ = selection.minZ;
        this.world = selection.world;
    }

    public void setPortalMaterial(Material portalMaterial) {
        this.portalMaterial = portalMaterial;
    }

    public Material getPortalMaterial() {
        return portalMaterial;
    }

    /**
     * Turns the enum name into spaced title case. For example, STAINED_GLASS splits into STAINED
     * and GLASS, which become Stained and Glass and are joined as 'Stained Glass'. portalMaterial
     * must be set first.
     */
    public String getPortalMaterialName() {
        String[] blockArgs = portalMaterial.toString().split("_");
        String name = "";
        for (int i = 0; i < blockArgs.length; i++) {
            String blockArg = blockArgs[i];
            blockArg = blockArg.toUpperCase().charAt(0) + blockArg.toLowerCase().substring(1);
            if (i == 0) name = blockArg;
            else name += " " + blockArg;
        }
        return name;
    }

}
