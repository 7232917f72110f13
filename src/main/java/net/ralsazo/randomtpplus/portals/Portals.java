package net.ralsazo.randomtpplus.portals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.utils.FileUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds all the portals in the current configuration
 */
public class Portals
{

	/**
	 * Set by the constructor, so getInstance returns null until a Portals has been built, and the
	 * latest one built is the one returned.
	 */
	private static Portals instance;

	// IO
	private File portalsFile;

	// Cached lists
	private List<Portal> portals;
	/**
	 * Keyed by player UUID, so each player has at most one creator; calling createPortalCreator
	 * again replaces the old one.
	 */
	private Map<UUID, PortalCreator> portalCreators;


	// Inventory listener
	private InventoryListener inventoryListener;

	/**
	 * The file must exist before loadPortals reads it, and the creator map must exist before any
	 * creator method is called.
	 */
	public Portals()
	{
		// Set instance
		instance = this;

		// Create file
		this.portalsFile = new File(RandomTP.getInstance().getDataFolder(), "por.tals");
		if(!this.portalsFile.exists())
		{
			try
			{
				// Making the parent folders first lets createNewFile succeed on a first run, when
				// the data folder may not exist yet.
				this.portalsFile.getParentFile().mkdirs();
				this.portalsFile.createNewFile();
			}
			catch(IOException ex){ ex.printStackTrace(); }
		}


		// Load portals list
		loadPortals();

		// Create creators map; chat reads it off the main thread
		this.portalCreators = new ConcurrentHashMap<UUID, PortalCreator>();

		// Register listeners
		new MovementListener();
		new MessageListener();
		this.inventoryListener = new InventoryListener();
		new CreatorListener();
	}

	/**
	 * Open an portal main inventory to a player
	 * @param player
	 */
	public void openPortalsInventory(Player player)
	{
		Inventory inventory = Bukkit.createInventory(null, 9, Messages.replace("&bPortals"));
		inventory.setMaxStackSize(1);

		// List portals item
		ItemStack listPortalsItem = new ItemStack(Material.PAPER, 1);
		ItemMeta listPortalMeta = listPortalsItem.getItemMeta();

		listPortalMeta.setDisplayName(Messages.replace("&bList Portals"));
		listPortalsItem.setItemMeta(listPortalMeta);

		// Create portal item
		ItemStack createPortalItem = new ItemStack(Material.ANVIL, 1);
		ItemMeta createPortalMeta = createPortalItem.getItemMeta();

		createPortalMeta.setDisplayName(Messages.replace("&bCreate Portal"));
		createPortalItem.setItemMeta(createPortalMeta);

		// Set items
		inventory.setItem(3, listPortalsItem);
		inventory.setItem(5, createPortalItem);

		// Blank slots
		ItemStack blank = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
		ItemMeta blankMeta = blank.getItemMeta();

		blankMeta.setDisplayName(Messages.replace("&8----"));
		blankMeta.setLore(new ArrayList<String>());
		blank.setItemMeta(blankMeta);

		// Add blank slots
		for(int i = 0; i < inventory.getSize(); i++)
			if(inventory.getItem(i) == null)
				inventory.setItem(i, blank);

		// Open inventory
		player.closeInventory();
		player.openInventory(inventory);
	}

	/**
	 * Open the portals list inventory to a player
	 * @param player
	 */
	public void openPortalsListInventory(Player player)
	{
		// Inventory size
		int size = getInstance().getPortals().size();

		// Rounds the count up to a whole number of 9-slot rows. For example, 10 portals give 18
		// slots and 9 portals give 9.
		size = size % 9 != 0 ? (((size / 9) * 9) + 9) : ((size / 9) * 9);
		// With no portals the rounding gives 0, so one row is used instead.
		if(size == 0)
			size = 9;

		// Create list portal inv
		Inventory inventory = Bukkit.createInventory(null, size, Messages.replace("&bPortals &8| &aList"));
		inventory.setMaxStackSize(1);

		// Add portal items
		for(Portal portal : getInstance().getPortals())
		{
			// Create an item
			ItemStack item = new ItemStack(Material.PAPER, 1);
			ItemMeta meta = item.getItemMeta();

			meta.setDisplayName(Messages.replace("&b" + portal.getName()));

			List<String> lore = new ArrayList<String>();
			lore.add(Messages.replace("&7Click to edit"));

			meta.setLore(lore);
			item.setItemMeta(meta);

			// Add item
			inventory.addItem(item);
		}

		// Open it
		player.closeInventory();
		player.openInventory(inventory);
	}

	/**
	 * Check if a location is inside any active portal
	 * @param location
	 * @return
	 */
	public boolean isLocationInPortal(Location location)
	{
		// Returns on the first portal that matches; with no portals the result is false.
		for(Portal portal : this.portals)
		{
			// Check if the world name is the same
			if(!portal.getWorld().equals(location.getWorld().getName()))
				continue;

			// Check if the location is inside a portal, check coordinates
			int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
			// Both bounds are inclusive, the same as the block loops in createPhysicalPortal.
			if(x >= portal.getMinX() && x <= portal.getMaxX() && y >= portal.getMinY() && y <= portal.getMaxY() && z >= portal.getMinZ() && z <= portal.getMaxZ())
				return true;
		}

		return false;
	}

	/**
	 * Register a player as a portal creator
	 * @param player
	 */
	public void createPortalCreator(Player player)
	{
		this.portalCreators.put(player.getUniqueId(), new PortalCreator(player));
	}

	/**
	 * Remove a player from being a portal creator
	 * @param player
	 */
	public void removePortalCreator(Player player)
	{
		// Does nothing for players who are not creating, so only an active creator's title is
		// cleared.
		if(!isPlayerCreatingPortal(player))
			return;

		// Delete title
		player.sendTitle("", "", 1, 1, 1);

		// Remove it as a portal creator
		this.portalCreators.remove(player.getUniqueId());
	}

	/**
	 * Open a portal manage inventory
	 * @param player
	 * @param portal
	 */
	public void openPortalManager(Player player, Portal portal)
	{
		// Create inventory
		Inventory inventory = Bukkit.createInventory(null, 9, Messages.replace("&bManage Portal &8| " + portal.getName()));

		// Location configuration
		ItemStack locationItem = new ItemStack(Material.EMPTY_MAP, 1);
		ItemMeta locationMeta = locationItem.getItemMeta();
		locationMeta.setDisplayName(Messages.replace("&bLocation"));

		List<String> locationLore = new ArrayList<String>();

		locationLore.add(Messages.replace("&eX&8: &b" + portal.getMinX()));
		locationLore.add(Messages.replace("&eY&8: &b" + portal.getMinY()));
		locationLore.add(Messages.replace("&eZ&8: &b" + portal.getMinZ()));
		locationLore.add(Messages.replace("&eWorld&8: &b" + portal.getWorld()));

		locationLore.add("");
		locationLore.add(Messages.replace("&7Click to change"));

		locationMeta.setLore(locationLore);
		locationItem.setItemMeta(locationMeta);

		// Material configuration
		ItemStack typeItem = new ItemStack(translateMaterial(portal.getPortalMaterial()), 1);
		ItemMeta typeMeta = typeItem.getItemMeta();
		typeMeta.setDisplayName(Messages.replace("&bMaterial"));

		List<String> typeLore = new ArrayList<String>();
		typeLore.add(Messages.replace("&b" + portal.getPortalMaterialName()));
		typeLore.add(Messages.replace("&7Click to change"));

		typeMeta.setLore(typeLore);
		typeItem.setItemMeta(typeMeta);

		// Delete configuration
		ItemStack deleteItem = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta deleteMeta = deleteItem.getItemMeta();
		deleteMeta.setDisplayName(Messages.replace("&4Delete"));
		deleteItem.setItemMeta(deleteMeta);


		inventory.setItem(0, locationItem);
		inventory.setItem(4, typeItem);
		inventory.setItem(8, deleteItem);

		// Blank slots
		ItemStack blank = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
		ItemMeta blankMeta = blank.getItemMeta();

		blankMeta.setDisplayName(Messages.replace("&8----"));
		blankMeta.setLore(new ArrayList<String>());
		blank.setItemMeta(blankMeta);

		// Add blank slots
		for(int i = 0; i < inventory.getSize(); i++)
			if(inventory.getItem(i) == null)
				inventory.setItem(i, blank);

		// Show inventory
		player.closeInventory();
		player.openInventory(inventory);
	}

	/**
	 * Translate a type that has to do with water or lava
	 * @param material
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private Material translateMaterial(Material material)
	{
		// Fluid block types become their bucket items so the manager inventory can show them;
		// every other material is used unchanged.
		switch(material)
		{
			case WATER: case STATIONARY_WATER:
				return Material.WATER_BUCKET;
			case LAVA: case STATIONARY_LAVA:
				return Material.LAVA_BUCKET;
			default:
				return material;
		}
	}

	/**
	 * If a player is trying to create an portal
	 * @param player
	 * @return
	 */
	public boolean isPlayerCreatingPortal(Player player)
	{
		return this.portalCreators.containsKey(player.getUniqueId());
	}

	/**
	 * Get the portal creator instance from a player
	 * @param player
	 * @return
	 */
	public PortalCreator getPortalCreator(Player player)
	{
		// Returns null for a player with no creator.
		return this.portalCreators.get(player.getUniqueId());
	}

	/**
	 * Create a portal physically
	 * @param portal
	 */
	public void createPhysicalPortal(final Portal portal)
	{
		// The block changes are scheduled with runTask, so they run on the main server thread on a
		// later tick, not right away.
		new BukkitRunnable()
		{

			@Override
			public void run()
			{
				// Min and max are inclusive. A box from 0 to 2 on each axis sets 3 x 3 x 3 = 27
				// blocks, and if min is above max on an axis, no blocks are set.
				for(int x = portal.getMinX(); x <= portal.getMaxX(); x++)
				{
					for(int y = portal.getMinY(); y <= portal.getMaxY(); y++)
					{
						for(int z = portal.getMinZ(); z <= portal.getMaxZ(); z++)
						{
							Location location = new Location(Bukkit.getWorld(portal.getWorld()), x, y, z);
							location.getBlock().setType(portal.getPortalMaterial());
						}
					}
				}

			}

		}.runTask(RandomTP.getInstance());
	}

	/**
	 * Delete an portal physically
	 * @param portal
	 */
	public void deletePhysicalPortal(Portal portal)
	{
		// Runs on the calling thread, unlike createPhysicalPortal; the callers here wrap it in
		// runTask.
		for(int x = portal.getMinX(); x <= portal.getMaxX(); x++)
		{
			for(int y = portal.getMinY(); y <= portal.getMaxY(); y++)
			{
				for(int z = portal.getMinZ(); z <= portal.getMaxZ(); z++)
				{
					Location location = new Location(Bukkit.getWorld(portal.getWorld()), x, y, z);
					location.getBlock().setType(Material.AIR);
				}
			}
		}
	}

	/**
	 * Create a portal permanently
	 * @param portal
	 */
	public void createPortal(Portal portal)
	{
		// Add to portals list
		this.portals.add(portal);

		// Create physically
		createPhysicalPortal(portal);

		// Save to file
		savePortal(portal);
	}

	/**
	 * Delete a portal permanently
	 * @param portal
	 */
	public void deletePortal(final Portal portal)
	{
		// Remove it from the file and memory
		List<String> lines = FileUtils.readFile(this.portalsFile);

		// -5 means no matching line was found.
		int line = -5;
		for(int i = 0; i < lines.size(); i++)
		{
			// The name field must match whole, so deleting "spawn" leaves "spawn2" alone.
			if(lines.get(i).startsWith("{" + portal.getName() + ","))
			{
				line = i;
				break;
			}
		}

		// If no line matches, the portal stays in memory and in the world as well.
		if(line == -5)
			return;

		// Remove line
		lines.remove(line);
		// The file is rewritten first, then the list is updated, and the blocks are cleared on a
		// later tick.
		FileUtils.writeFile(this.portalsFile, lines, true);

		this.portals.remove(portal);

		// Delete
		new BukkitRunnable()
		{

			@Override
			public void run()
			{
				Portals.this.deletePhysicalPortal(portal);
			}

		}.runTask(RandomTP.getInstance());
	}


	/**
	 * Save an portal to file
	 * @param portal
	 */
	public void savePortal(Portal portal)
	{
		// Each call writes one record: {name,maxX,maxY,maxZ,minX,minY,minZ,MATERIAL,world}. This
		// is the field order loadPortals reads, for example {spawn,10,70,5,8,64,3,WATER,world}.
		StringBuilder builder = new StringBuilder();
		builder.append("{");

		// Append name
		builder.append(portal.getName()).append(",");

		// Append locations
		builder.append(portal.maxX).append(",").append(portal.maxY).append(",").append(portal.maxZ).append(",");
		builder.append(portal.minX).append(",").append(portal.minY).append(",").append(portal.minZ).append(",");

		// Append portal material
		builder.append(portal.portalMaterial.toString()).append(",");

		// Append world
		builder.append(portal.world).append("}");


		// Save
		FileUtils.writeFile(this.portalsFile, builder.toString());
	}

	/**
	 * Unsave an portal from file
	 * @param portal
	 */
	public void unsavePortal(Portal portal)
	{
		List<String> lines = FileUtils.readFile(this.portalsFile);
		List<String> updatedLines = new ArrayList<String>();

		for(String str : lines)
		{
			// Lines without both braces are left out of the rewritten file.
			if(str.startsWith("{") && str.endsWith("}"))
			{
				str = str.replace("{", "");
				str = str.replace("}", "");

				String[] args = str.split(",");
				// Compares the whole name field, and every record with that name is dropped.
				if(args[0].equals(portal.getName()))
					continue;
				// Keep the braces so the line is still loaded later
				updatedLines.add("{" + str + "}");
			}
		}

		// Save
		FileUtils.writeFile(this.portalsFile, updatedLines);
	}

	/**
	 * Load the portals file
	 */
	private void loadPortals()
	{
		// Create variables
		this.portals = new ArrayList<Portal>();

		// If the read returns null, the portal list stays empty.
		List<String> lines = FileUtils.readFile(this.portalsFile);
		if(lines == null)
			return;

		// Create portals
		for(String str : lines)
		{
			// Only lines that start with "{" are read as records.
			if(!str.startsWith("{"))
				continue;

			str = str.replace("{", "");
			str = str.replace("}", "");

			// Braces are stripped and commas split the fields, so names and world names can't
			// contain either of them.
			String[] args = str.split(",");

			Portal portal = new Portal(args[0]);
			portal.maxX = Integer.parseInt(args[1]);
			portal.maxY = Integer.parseInt(args[2]);
			portal.maxZ = Integer.parseInt(args[3]);

			portal.minX = Integer.parseInt(args[4]);
			portal.minY = Integer.parseInt(args[5]);
			portal.minZ = Integer.parseInt(args[6]);

			// getMaterial returns null for a name it doesn't know, so the loaded material can be
			// null.
			portal.portalMaterial = Material.getMaterial(args[7].toUpperCase());
			portal.world = args[8];

			// The blocks are placed again on every load, one tick later.
			createPhysicalPortal(portal);
			this.portals.add(portal);
		}
	}

	/**
	 * Get an portal from name
	 * @param name
	 * @return
	 */
	public Portal getPortal(String name)
	{
		// Color codes are stripped from both sides, so a name read back from a colored item or
		// title still matches.
		for(Portal portal : this.portals)
			if(ChatColor.stripColor(portal.getName()).equals(ChatColor.stripColor(name)))
				return portal;
		return null;
	}

	/**
	 * Get a list of the portals
	 * @return
	 */
	public List<Portal> getPortals()
	{
		// Returns the live list, so changes made through it affect lookups and isLocationInPortal.
		return portals;
	}

	public File getPortalsFile()
	{
		return portalsFile;
	}

	public InventoryListener getInventoryListener()
	{
		return inventoryListener;
	}

	public static Portals getInstance()
	{
		return instance;
	}

}
