/*
 * Handles clicks in the portal list menu, turning a clicked paper item back into its portal by
 * display name and opening that portal's manager.
 */
package net.ralsazo.randomtpplus.portals.inventories;

import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.portals.Portal;
import net.ralsazo.randomtpplus.portals.Portals;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ListPortalsInventory implements InventoryManager
{

	@Manager(inventoryTitle = "&bPortals &8| &aList")
	public void manage(InventoryClickEvent event)
	{
		Player player = (Player) event.getWhoClicked();
		ItemStack clickedItem = event.getClickedInventory().getItem(event.getSlot());

		// The list is padded up to a multiple of nine slots, so clicks on the unused slots find no
		// item.
		if(clickedItem == null)
			return;

		// Check if it is a paper
		if(clickedItem.getType() == Material.PAPER)
		{
			// Get the portal
			Portal portal = Portals.getInstance().getPortal(ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName()));
			// getPortal compares names with colours stripped, so null means no loaded portal has
			// this item's name.
			if(portal == null)
			{
				player.sendMessage(Messages.replace("%prefix% &cAn error has occurred."));
				return;
			}

			// Open a portal manager inventory
			Portals.getInstance().openPortalManager(player, portal);
		}
	}

}
