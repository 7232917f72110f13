/*
 * Performs random teleports with a per-player cooldown. attemptTeleportPlayer checks the cooldown
 * (unless bypass is set) and then the configured world list. If both pass, it asks the configured
 * Range for a location, teleports the player and records the time. getTimeLeft formats the
 * remaining cooldown for the refusal message. Cooldown times are kept only in this object's map,
 * keyed by player UUID.
 */
package net.ralsazo.randomtpplus.teleporting;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.messaging.Messages;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Teleporter {

    private static Teleporter instance;

    /**
     * Milliseconds of each player's most recent successful random teleport.
     */
    private Map<UUID, Long> cooldowns;

    public Teleporter() {
        instance = this;

        cooldowns = new HashMap<UUID, Long>();
    }

    public void attemptTeleportPlayer(Player player, boolean bypass) {
        // The configured cooldown is in seconds and is multiplied as a long; for example, 300
        // gives 300000 ms.
        if(!bypass && cooldowns.containsKey(player.getUniqueId()) &&
                System.currentTimeMillis() - cooldowns.get(player.getUniqueId()) <
                RandomTP.getInstance().getConfigurationManager().cooldown * 1000L) {
            /* Sending off cooldown error */
            player.sendMessage(Messages.replace("%prefix% &cYou must wait " + getTimeLeft(player) + " &cbefore you may randomly teleport again!"));
            return;
        } else if(!RandomTP.getInstance().getConfigurationManager().worlds.contains(player.getWorld().getName())) {
            player.sendMessage(Messages.replace("%prefix% &cYou may not randomly teleport in this world."));
            return;
        }

        Location location = RandomTP.getInstance().getConfigurationManager().range.getRandomLocation(player.getWorld());
        player.teleport(location);
        // Set even when bypass is true, so a bypassed teleport still starts a new cooldown.
        cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
        player.sendMessage(Messages.replace("%prefix% &aSuccessfully teleported to a random location!"));
    }

    private String getTimeLeft(Player player) {
        // This is elapsed time minus the cooldown, which is negative while the cooldown is
        // running. For example, with a 300 s cooldown and 100 s elapsed, it is -200000, which
        // gives 0 hours, -3 minutes and -200 - (-180) = -20 seconds.
        long timeLong = System.currentTimeMillis() - cooldowns.get(player.getUniqueId()) -
                (RandomTP.getInstance().getConfigurationManager().cooldown * 1000L);

        StringBuilder builder = new StringBuilder();
        builder.append("&e").append(TimeUnit.MILLISECONDS.toHours(timeLong));
        builder.append("&8:");
        builder.append("&e").append(
                TimeUnit.MILLISECONDS.toMinutes(timeLong)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLong)));
        builder.append("&8:");
        builder.append("&e").append(
                TimeUnit.MILLISECONDS.toSeconds(timeLong)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLong)));

        String time = builder.toString();
        // Strips the minus signs; the example becomes "&e0&8:&e3&8:&e20".
        time = time.replace("-", "");
        // A zero-hour prefix is dropped, leaving "&e3&8:&e20" for 3:20. Fields are not
        // zero-padded, so 5 seconds shows as 5.
        if(time.startsWith("&e0&8:")) {
            time = time.replaceFirst("&e0&8:", "");
        }
        // Colour codes are translated last, after the string matching above has been done on the
        // raw & codes.
        time = Messages.replace(time);

        return time;
    }

    public static Teleporter getInstance() { return instance; }

}
