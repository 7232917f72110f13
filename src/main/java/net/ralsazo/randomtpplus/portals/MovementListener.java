/*
 * Starts a random teleport when a player with randomtp.use steps into a portal, and stops liquid
 * from flowing out of portal blocks.
 */
package net.ralsazo.randomtpplus.portals;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.teleporting.Teleporter;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MovementListener implements Listener {

    public MovementListener() {
        RandomTP.getInstance().getServer().getPluginManager().registerEvents(this, RandomTP.getInstance());
    }

    @EventHandler
    public void moveEvent(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("randomtp.use")) return;
        // Fires only on the move that crosses from outside to inside, so standing in or walking
        // within a portal does not teleport again on every move event.
        if (!Portals.getInstance().isLocationInPortal(event.getFrom()) && Portals.getInstance().isLocationInPortal(event.getTo()))
            Teleporter.getInstance().attemptTeleportPlayer(player, player.hasPermission("randomtp.bypass-cooldown"));
    }

    @EventHandler
    public void waterMoveEvent(BlockFromToEvent event) {
        if (!event.getBlock().isLiquid()) return;
        Location loc = event.getBlock().getLocation();
        // Only the source block's location is checked, so liquid inside a portal cannot spread,
        // which keeps water or lava fills in place.
        if (Portals.getInstance().isLocationInPortal(loc))
            event.setCancelled(true);
    }

}
