/*
 * While a player is in the portal creator, their chat messages become input for it instead of
 * being broadcast. Each message is stripped of colour, handed to the creator's current stage, and
 * the chat event is cancelled.
 */
package net.ralsazo.randomtpplus.portals;

import net.ralsazo.randomtpplus.RandomTP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class MessageListener implements Listener {

    public MessageListener() {
        RandomTP.getInstance().getServer().getPluginManager().registerEvents(this, RandomTP.getInstance());
    }

    @EventHandler
    public void chatEvent(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!Portals.getInstance().isPlayerCreatingPortal(player)) return;
        String message = ChatColor.stripColor(event.getMessage());
        // Chat arrives off the main thread, so the creator takes it there; the player may have
        // left the creator by then.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (Portals.getInstance().isPlayerCreatingPortal(player)) Portals.getInstance().getPortalCreator(player).doStage(message);
            }
        }.runTask(RandomTP.getInstance());
        // Cancelled even though the stage runs later, so the message is never shown to other
        // players; for example, a typed portal name posts nothing.
        event.setCancelled(true);
    }

}
