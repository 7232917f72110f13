/*
 * Routes clicks in the main portals menu, either to the portal list or to starting portal
 * creation.
 */
package net.ralsazo.randomtpplus.portals.inventories;

import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.portals.Portals;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GeneralInventory implements InventoryManager
{

	@Manager(inventoryTitle = "&bPortals")
	public void manage(InventoryClickEvent event)
	{
		Player player = (Player) event.getWhoClicked();

		// Slots 3 and 5 are where openPortalsInventory places the list and create items, so clicks
		// on the filler panes do nothing.
		if(event.getSlot() == 3)
		{
			Portals.getInstance().openPortalsListInventory(player);
		}
		else if(event.getSlot() == 5)
		{
			// Start creating a portal
			if(Portals.getInstance().isPlayerCreatingPortal(player))
			{
				// Returning here keeps the player's existing creator from being replaced by a new
				// one.
				player.sendMessage(Messages.replace("%prefix% &cYou are already creating a portal!"));
				return;
			}

			player.closeInventory();

			Portals.getInstance().createPortalCreator(player);
		}
	}

}
