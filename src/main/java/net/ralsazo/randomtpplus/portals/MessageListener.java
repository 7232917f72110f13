package net.ralsazo.randomtpplus.portals;

import net.ralsazo.randomtpplus.RandomTP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MessageListener implements Listener {

    public MessageListener() {
        RandomTP.getInstance().getServer().getPluginManager().registerEvents(this, RandomTP.getInstance());
    }

    @EventHandler
    public void chatEvent(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!Portals.getInstance().isPlayerCreatingPortal(player)) return;
        Portals.getInstance().getPortalCreator(player).doStage(ChatColor.stripColor(event.getMessage()));
        event.setCancelled(true);
    }

}
