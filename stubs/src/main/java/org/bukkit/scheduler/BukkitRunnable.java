// Stand-in for the Bukkit server API: a task for the server's next tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTask(Plugin plugin) {
        Bukkit.getServer().schedule(this);
    }
}
