/*
 * Tracks a two-click block selection per player, made by right-clicking blocks with the configured
 * wand, and stores it in the map shared through Selections, keyed by player UUID. The first click
 * creates a Selection holding only the first corner. The second builds a new Selection that keeps
 * that corner and uses the clicked block as the other one, then hands it to portal creation or
 * portal relocation. A stored selection is dropped when its player quits or changes world, so a
 * corner from one world is not paired with a block in another.
 */
package net.ralsazo.randomtpplus.selections;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.portals.Portals;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;

public class SelectionListener implements Listener {

    /**
     * Registers itself with the plugin manager, so building one instance is enough to receive
     * events; Selections does this in its constructor.
     */
    public SelectionListener() {
        RandomTP.getInstance().getServer().getPluginManager().registerEvents(this, RandomTP.getInstance());
    }

    /* Clear selection if player logs out */
    @EventHandler
    public void playerLeave(PlayerQuitEvent event) {
        // Removing the entry means the player's next wand click starts again at the first corner.
        Player player = event.getPlayer();

        if(Selections.getInstance().getSelections().containsKey(player.getUniqueId())) {
            Selections.getInstance().getSelections().remove(player.getUniqueId());
        }
    }

    /* Clear selection if player changes worlds */
    @EventHandler
    public void worldSwitch(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();

        if(Selections.getInstance().getSelections().containsKey(player.getUniqueId())) {
            Selections.getInstance().getSelections().remove(player.getUniqueId());
        }
    }

    @EventHandler
    public void blockClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block clickedBlock = event.getClickedBlock();

        // Clicks on air carry no block, so this return also guards every later use of
        // clickedBlock.
        if(clickedBlock == null) return;
        // Without this permission, wand clicks fall through as normal interactions and no
        // selection is stored.
        if(!player.hasPermission("randomtp.portals.manage")) return;

        /* Checking to make sure they right clicked a block with the wand in their main hand */
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK ||
                !player.getInventory().getItemInMainHand().getType().equals(RandomTP.getInstance().getConfigurationManager().wand) ||
                !event.getHand().equals(EquipmentSlot.HAND)) {
            // Reached for left clicks, other items, or the off-hand copy of the event. Bukkit
            // fires the interact event once per hand, so requiring HAND keeps one click from
            // setting a corner twice.
            return;
        }


        // Any existing entry counts as a first corner. The map keeps an entry after the second
        // click, so later clicks keep landing here and only replace the second corner.
        if(Selections.getInstance().getSelections().containsKey(player.getUniqueId())) {
            Selection pos1 = Selections.getInstance().getSelections().get(player.getUniqueId());
            // The world comes from the stored entry, not the player. The quit and world-change
            // handlers keep the two the same.
            Selection pos2 = new Selection(pos1.world, pos1.minX, pos1.minY, pos1.minZ,
                    clickedBlock.getX(), clickedBlock.getY(), clickedBlock.getZ());
            Selections.getInstance().getSelections().put(player.getUniqueId(), pos2);

            player.sendMessage(Messages.replace("%prefix% &aSet &epos2 &aat &8(&e" +
                    clickedBlock.getX() + "&8, &e" +
                    clickedBlock.getY() + "&8, &e" +
                    clickedBlock.getZ() + "&8)"));

            /* Stop it from being accidentally used again */
            event.setCancelled(true);

            // A portal creator takes precedence over a portal being edited; if the player is doing
            // neither, the selection is only stored.
            if(Portals.getInstance().isPlayerCreatingPortal(player)) {
                Portals.getInstance().getPortalCreator(player).doStage(pos2);
            } else if(Portals.getInstance().getInventoryListener().getPortalManager().getPlayerEditingMap().containsKey(player.getUniqueId())) {
                Portals.getInstance().getInventoryListener().getPortalManager().changePortalLocation(pos2, player);
            }

        } else {
            // Only the min fields are set here; the other corner stays at whatever Selection gives
            // it until the second click.
            Selection pos1 = new Selection(player.getWorld().getName());
            pos1.minX = clickedBlock.getX();
            pos1.minY = clickedBlock.getY();
            pos1.minZ = clickedBlock.getZ();
            Selections.getInstance().getSelections().put(player.getUniqueId(), pos1);

            player.sendMessage(Messages.replace("%prefix% &aSet &epos1 &aat &8(&e" +
                    clickedBlock.getX() + "&8, &e" +
                    clickedBlock.getY() + "&8, &e" +
                    clickedBlock.getZ() + "&8)"));

            /* Stop it from being accidentally used again */
            event.setCancelled(true);
        }
    }

}
