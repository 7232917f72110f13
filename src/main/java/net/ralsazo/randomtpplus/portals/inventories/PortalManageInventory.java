package net.ralsazo.randomtpplus.portals.inventories;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.portals.Portal;
import net.ralsazo.randomtpplus.portals.Portals;
import net.ralsazo.randomtpplus.selections.Selection;
import net.ralsazo.randomtpplus.selections.Selections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles clicks in portal manage inventories and the chat input
 * used while editing a portal
 */
public class PortalManageInventory implements InventoryManager
{

	// Players map
	private Map<UUID, List<Object>> playerEditingMap;

	/**
	 * Each map value is [portal, mode], where mode 1 is a location edit and mode 2 is a material
	 * edit. A player has at most one entry.
	 */
	public PortalManageInventory()
	{
		// Chat reads and removes entries off the main thread
		this.playerEditingMap = new ConcurrentHashMap<>();
	}

	@Manager(inventoryTitle = "&bManage Portal &8| ", startsWith = true)
	public void manage(InventoryClickEvent event)
	{
		Player player = (Player) event.getWhoClicked();

		// Get the portal
		Portal portal = Portals.getInstance().getPortal(event.getClickedInventory().getTitle().replace(Messages.replace("&bManage Portal &8| "), ""));
		// The portal name is the title with the fixed prefix removed; if no portal has that name,
		// the click is ignored.
		if(portal == null)
			return;

		// Check what is clicked
		if(event.getSlot() == 0)
		{
			// Change location
			changePortalLocation(player, portal);
		}
		else if(event.getSlot() == 4)
		{
			// Change material
			changePortalMaterial(player, portal);
		}
		else if(event.getSlot() == 8)
		{
			// Delete
			Portals.getInstance().deletePortal(portal);
			// The list is built again from the current portals.
			Portals.getInstance().openPortalsListInventory(player);
		}
	}

	@Event
	public void chatEvent(AsyncPlayerChatEvent event)
	{
		// Chat from players who are not editing is left alone.
		if(!this.playerEditingMap.containsKey(event.getPlayer().getUniqueId()))
			return;
		// 'quit' leaves either edit, as it leaves the creator.
		if(ChatColor.stripColor(event.getMessage()).equalsIgnoreCase("quit"))
		{
			event.setCancelled(true);
			// A location edit handed out the wand and may hold a first corner; both are taken
			// back on the main thread, as chat arrives off it.
			if(((int) this.playerEditingMap.remove(event.getPlayer().getUniqueId()).get(1)) == 1)
			{
				final Player player = event.getPlayer();
				new BukkitRunnable()
				{
					@Override
					public void run()
					{
						player.getInventory().remove(getWand());
						Selections.getInstance().getSelections().remove(player.getUniqueId());
					}
				}.runTask(RandomTP.getInstance());
			}
			event.getPlayer().sendMessage(Messages.replace("%prefix% &cExited portal editor."));
			return;
		}
		// Otherwise only mode 2 takes chat input; a location edit finishes through a selection
		// instead. Cancelling keeps the typed name out of public chat.
		if(((int) this.playerEditingMap.get(event.getPlayer().getUniqueId()).get(1)) == 2)
		{
			event.setCancelled(true);

			// Edit portal material methods
			changePortalMaterial(event.getPlayer(), ChatColor.stripColor(event.getMessage()));
		}
	}


	public Map<UUID, List<Object>> getPlayerEditingMap()
	{
		return this.playerEditingMap;
	}

	/**
	 * Starts or finishes editing a portal's location
	 * Start: 1st entry is a player, 2nd is a portal
	 * Finish: 1st entry is a selection, 2nd is a player
	 * @param objects
	 */
	@SuppressWarnings("deprecation")
	public void changePortalLocation(Object... objects)
	{
		// The argument types choose the step, and any other combination does nothing.
		if(objects[0] instanceof Player && objects[1] instanceof Portal)
		{
			Player player = (Player) objects[0];
			Portal portal = (Portal) objects[1];

			// Make sure criteria is satisfied
			if(this.playerEditingMap.containsKey(player.getUniqueId()))
			{
				player.sendMessage(Messages.replace("%prefix% &cYou are already editing a portal!"));
				return;
			}

			// Close inventory
			player.closeInventory();

			// Add to map
			this.playerEditingMap.put(player.getUniqueId(), Arrays.asList(portal, 1));

			// The title fades in over 5 ticks, stays 40 and fades out over 5.
			player.sendTitle(Messages.replace("&bCreate a selection"), Messages.replace("&cType 'quit' to exit"), 5, 40, 5);
			player.sendMessage(Messages.replace("%prefix% &bCreate a selection"));

			// Give player wand
			player.getInventory().addItem(getWand());
		}
		else if(objects[0] instanceof Selection && objects[1] instanceof Player)
		{
			Player player = (Player) objects[1];
			Selection selection = (Selection) objects[0];
			// Needs an entry left by the start step for this player.
			Portal portal = (Portal) this.playerEditingMap.get(player.getUniqueId()).get(0);

			// Modify the portal
			new BukkitRunnable()
			{
				// Delete runs before setLocation so the old box is cleared, not the new one.
				// Unsave runs before save so the file keeps one record for this portal.
				@Override
				public void run()
				{
					// Remove physically
					Portals.getInstance().deletePhysicalPortal(portal);

					// Reset coordinates
					portal.setLocation(selection);

					// Delete old portal file and save new one
					Portals.getInstance().unsavePortal(portal);
					Portals.getInstance().savePortal(portal);

					// Physically replace
					Portals.getInstance().createPhysicalPortal(portal);
				}
			}.runTask(RandomTP.getInstance());

			// Delete selection
			Selections.getInstance().getSelections().remove(player.getUniqueId());

			// Remove the player's wand
			player.getInventory().remove(getWand());

			// Reopen the inv and delete him as a player
			Portals.getInstance().openPortalManager(player, portal);
			// The map holds the same Portal object as the portal list, so the edit changes the
			// listed portal in place.
			this.playerEditingMap.remove(player.getUniqueId());
		}
	}

	/**
	 * Step 1 is to send a message to the player
	 * Step 2 is to recieve a message
	 * Step 1: 1st entry is a player, 2nd is a portal
	 * Step 2: 1st entry is a player, 2nd is a string
	 * @param objects
	 */
	public void changePortalMaterial(Object... objects)
	{
		if(objects[0] instanceof Player && objects[1] instanceof Portal)
		{
			Player player = (Player) objects[0];
			Portal portal = (Portal) objects[1];

			// Make sure he is not doing anything
			if(this.playerEditingMap.containsKey(player.getUniqueId()))
			{
				player.sendMessage(Messages.replace("%prefix% &cYou are already editing a portal!"));
				return;
			}

			// Close inventory and send messages
			player.closeInventory();
			// Mode 2 sends this player's next chat message here through chatEvent.
			this.playerEditingMap.put(player.getUniqueId(), Arrays.asList(portal, 2));
			// 600 ticks is 30 seconds at 20 ticks per second.
			player.sendTitle(Messages.replace("&bEnter a Portal Material"), Messages.replace("&cType 'quit' to exit."), 5, 600, 5);
			player.sendMessage(Messages.replace("%prefix% &bEnter a Portal Material"));
		}
		else if(objects[0] instanceof Player && objects[1] instanceof String)
		{
			final Player player = (Player) objects[0];
			Portal portal = (Portal) this.playerEditingMap.get(player.getUniqueId()).get(0);

			// Get the material name
			String materialName = (String) objects[1];
			// Final so the scheduled task below can use it.
			final Material portalMaterial;

			// Check if it is valid
			try
			{
				// valueOf accepts only enum names. Unknown names and numeric data values throw,
				// and the player is asked again while staying in mode 2.
				portalMaterial = Material.valueOf(materialName.toUpperCase());
			}
			catch(Exception ex)
			{
				player.sendMessage(Messages.replace("%prefix% &cInvalid Portal Material! Data values are not supported."));
				player.sendTitle(Messages.replace("&bEnter a Portal Material"), "", 5, 600, 5);
				player.sendMessage(Messages.replace("%prefix% &bEnter a Portal Material"));
				return;
			}

			// Summon portal materials
			new BukkitRunnable()
			{

				// Same order as the location edit: clear the old blocks, change the portal,
				// rewrite its record, then place the blocks again.
				@Override
				public void run()
				{
					// Replace the portal
					Portals.getInstance().deletePhysicalPortal(portal);
					portal.setPortalMaterial(portalMaterial);

					// Delete old portal file and save new one
					Portals.getInstance().unsavePortal(portal);
					Portals.getInstance().savePortal(portal);

					// Create physical one
					Portals.getInstance().createPhysicalPortal(portal);

					// Reopen inv; chat arrives off the main thread, and this runs on it
					Portals.getInstance().openPortalManager(player, portal);
				}

			}.runTask(RandomTP.getInstance());

			// The entry is removed only when a valid material has been entered.
			this.playerEditingMap.remove(player.getUniqueId());
		}
	}

	/**
	 * Get the wand item for creating portals
	 * @return
	 */
	private ItemStack getWand()
	{
		// The wand material comes from the configuration. The same built item is used both to give
		// the wand and, by matching, to remove it.
		ItemStack wandItem = new ItemStack(RandomTP.getInstance().getConfigurationManager().wand, 1);
		ItemMeta wandMeta = wandItem.getItemMeta();

		wandMeta.setDisplayName(Messages.replace("&b&lPortal &a&lWand"));

		wandItem.setItemMeta(wandMeta);
		return wandItem;
	}

}
