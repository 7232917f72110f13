/*
 * Expands %prefix% into the plugin's coloured tag, then turns &-codes into chat colours; the
 * prefix is expanded first because it contains &-codes itself.
 */
package net.ralsazo.randomtpplus.messaging;

import org.bukkit.ChatColor;

/**
 * Class for internal plugin messages.
 */
public class Messages {

    public static String replace(String string) {
        string = string.replace("%prefix%", "&8[&bRandom&8-&2TP&8]");
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
