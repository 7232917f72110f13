// Stand-in for the Bukkit server API: a titled row of item slots.
package org.bukkit.inventory;

import org.bukkit.Bukkit;

public class Inventory {

    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    // Every stack here holds one item, so the limit changes nothing.
    public void setMaxStackSize(int size) { }

    /** Puts each item into the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... add) {
        Bukkit.getServer().checkMainThread("inventory change");
        for (ItemStack item : add) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    items[i] = item;
                    break;
                }
            }
        }
    }

    public void remove(ItemStack item) {
        Bukkit.getServer().checkMainThread("inventory change");
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) items[i] = null;
        }
    }
}
