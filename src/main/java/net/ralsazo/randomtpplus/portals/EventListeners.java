/*
 * Declares a listener type with no event handlers.
 */
package net.ralsazo.randomtpplus.portals;

import org.bukkit.event.Listener;

public class EventListeners implements Listener {

}
