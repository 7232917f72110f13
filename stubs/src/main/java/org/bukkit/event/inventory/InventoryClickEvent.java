// Stand-in for the Bukkit server API: a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int slot;

    public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int slot) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }
    public Inventory getClickedInventory() { return clickedInventory; }
    public int getSlot() { return slot; }
}
