// Stand-in for the Bukkit server API: a stack of items.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() { return type; }
    // A copy, so changes count only once set back with setItemMeta.
    public ItemMeta getItemMeta() { return meta.copy(); }
    /**
     * Always accepted here, for air too, while Bukkit returns false for meta that doesn't suit the
     * type.
     */
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta.copy(); return true; }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) return false;
        ItemStack item = (ItemStack) other;
        return type == item.type && amount == item.amount && durability == item.durability
                && Objects.equals(meta.getDisplayName(), item.meta.getDisplayName())
                && Objects.equals(meta.getLore(), item.meta.getLore());
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability);
    }
}
