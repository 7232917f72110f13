/*
 * Registers itself on construction. When a player who has an open portal creator leaves the
 * server, it drops that creator so that no session is kept for a player who is gone.
 */
package net.ralsazo.randomtpplus.portals;

import net.ralsazo.randomtpplus.RandomTP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class CreatorListener implements Listener {

    public CreatorListener() {
        RandomTP.getInstance().getServer().getPluginManager().registerEvents(this, RandomTP.getInstance());
    }

    @EventHandler
    public void leaveEvent(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (!Portals.getInstance().isPlayerCreatingPortal(player)) return;
        Portals.getInstance().removePortalCreator(player);
    }

}
