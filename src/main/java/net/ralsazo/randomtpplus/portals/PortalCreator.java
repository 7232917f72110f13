/*
 * Walks one player through making a portal, as a small state machine driven by doStage. Stage 0
 * prompts for a name, stage 1 takes the name from chat, stage 2 takes a finished Selection, and
 * stage 3 takes a material from chat and registers the portal. Portals holds one creator per
 * player, and removing it ends the session. Input of the wrong type for the current stage is
 * ignored: chat does nothing while selecting, and a selection does nothing while a name or
 * material is expected.
 */
package net.ralsazo.randomtpplus.portals;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.selections.Selection;
import net.ralsazo.randomtpplus.selections.Selections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PortalCreator {

    private Player player;
    private int stage;
    private String name;
    private String world;
    private Selection selection;
    private Material portalMaterial;

    public PortalCreator(Player player) {
        this.player = player;
        this.stage = 0;
        // Runs stage 0 at once, so constructing a creator sends the first prompt.
        doStage();
    }

    public void doStage(Object... objects) {
        if (stage == 0) {
            // Title timings are in ticks: a 600-tick stay is 30 seconds at 20 ticks per second,
            // with a 5-tick fade each way.
            player.sendTitle(Messages.replace("&bEnter the Portal Name"), Messages.replace("&cType 'quit' to exit."), 5, 600, 5);
            player.sendMessage(Messages.replace("%prefix% &bEnter the Portal Name"));
            stage = 1;
        } else if (stage == 1) {
            if (!(objects[0] instanceof String)) return;
            name = (String) objects[0];
            // Checked ignoring case, so no portal can be named quit in any casing.
            if (name.equalsIgnoreCase("quit")) {
                player.sendMessage(Messages.replace("%prefix% &cExited portal creator."));
                Portals.getInstance().removePortalCreator(player);
                return;
            }
            if (Portals.getInstance().getPortal(name) != null) {
                player.sendMessage(Messages.replace("%prefix% &cPortal already exists."));
                // A taken name rewinds to stage 0, which re-prompts and leaves the player back at
                // stage 1.
                stage = 0;
                doStage();
                return;
            }
            player.sendTitle(Messages.replace("&bCreate a Selection"), "", 5, 100, 5);
            player.sendMessage(Messages.replace("%prefix% &bCreate a Selection"));
            player.getInventory().addItem(getWand());
            stage = 2;
        } else if (stage == 2) {
            if (!(objects[0] instanceof Selection)) return;
            selection = (Selection) objects[0];
            // getWand builds an equal item, so this takes back the wand handed out at stage 1. The
            // player's selection is also dropped from Selections so it is not reused.
            player.getInventory().remove(getWand());
            Selections.getInstance().getSelections().remove(player.getUniqueId());
            player.sendTitle(Messages.replace("&bEnter a Portal Material"), Messages.replace("&cType 'quit' to exit."), 5, 600, 5);
            player.sendMessage(Messages.replace("%prefix% &bEnter a Portal Material"));
            stage = 3;
        } else if (stage == 3) {
            if (!(objects[0] instanceof String)) return;
            String materialName = (String) objects[0];
            if (materialName.equalsIgnoreCase("quit")) {
                player.sendMessage(Messages.replace("%prefix% &cExited portal creator."));
                Portals.getInstance().removePortalCreator(player);
                return;
            }
            try {
                portalMaterial = Material.valueOf(materialName.toUpperCase());
            } catch (Exception ex) {
                player.sendMessage(Messages.replace("%prefix% &cInvalid Portal Material! Data values are currently not supported."));
                player.sendTitle(Messages.replace("&bEnter a Portal Material"), "", 5, 600, 5);
                player.sendMessage(Messages.replace("%prefix% &bEnter a Portal Material"));
                return;
            }
            Portal portal = new Portal(name);
            portal.setLocation(selection);
            portal.setPortalMaterial(portalMaterial);
            Portals.getInstance().createPortal(portal);
            player.sendTitle(Messages.replace("&bPortal Created!"), "", 5, 100, 5);
            player.sendMessage(Messages.replace("%prefix% &bPortal Created!"));
            Portals.getInstance().removePortalCreator(player);
        }
    }

    private ItemStack getWand() {
        ItemStack wandItem = new ItemStack(RandomTP.getInstance().getConfigurationManager().wand, 1);
        ItemMeta wandMeta = wandItem.getItemMeta();
        wandMeta.setDisplayName(Messages.replace("&b&lPortal &a&lWand"));
        wandItem.setItemMeta(wandMeta);
        return wandItem;
    }
}
