// Stand-in for the Bukkit server API: hands each event to the listeners registered for its class.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(method, listener));
        }
    }

    /** Calls the handlers of exactly this event class, in the order registered. */
    public <T extends Event> T callEvent(T event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0] != event.getClass()) continue;
            try {
                handler.getKey().invoke(handler.getValue(), event);
            } catch (InvocationTargetException ex) {
                // As on a real server, a failing handler is reported and the others still run.
                ex.getCause().printStackTrace();
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return event;
    }
}
