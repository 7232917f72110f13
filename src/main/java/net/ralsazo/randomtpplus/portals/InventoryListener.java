/*
 * Routes inventory clicks and chat messages to annotated handler methods in three inventory
 * classes, found by reflection. The constructor maps each method carrying InventoryManager.Manager
 * or InventoryManager.Event to an object to run it on. inventoryClick picks one Manager method by
 * the clicked inventory's title, and playerChat calls every Event method that takes a chat event.
 * Both go through invokeMethod, with the event as the only argument.
 */
package net.ralsazo.randomtpplus.portals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralsazo.randomtpplus.RandomTP;
import net.ralsazo.randomtpplus.messaging.Messages;
import net.ralsazo.randomtpplus.portals.inventories.GeneralInventory;
import net.ralsazo.randomtpplus.portals.inventories.InventoryManager;
import net.ralsazo.randomtpplus.portals.inventories.ListPortalsInventory;
import net.ralsazo.randomtpplus.portals.inventories.PortalManageInventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;

public class InventoryListener implements Listener {

    private Map<Method, Object> inventoryManagers;
    private PortalManageInventory portalManager;

    public InventoryListener() {
        RandomTP.getInstance().getServer().getPluginManager().registerEvents(this, RandomTP.getInstance());
        inventoryManagers = new HashMap<>();
        List<Class> classes = new ArrayList<>();
        classes.add(GeneralInventory.class);
        classes.add(ListPortalsInventory.class);
        classes.add(PortalManageInventory.class);
        for (Class clazz : classes) {
            for (Method method : clazz.getDeclaredMethods()) {
                InventoryManager.Manager manager = method.getAnnotation(InventoryManager.Manager.class);
                InventoryManager.Event event = method.getAnnotation(InventoryManager.Event.class);
                if (manager == null && event == null) continue;
                // Create a new instance since the method isn't static.
                Object instance;
                try {
                    // A fresh object is made for each annotated method, so two such methods in one
                    // class get separate objects. This needs a no-argument constructor; if a class
                    // has none, its method is skipped after the stack trace is printed.
                    instance = clazz.newInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
                // When PortalManageInventory has several annotated methods, the last object made
                // is kept here; invokeMethod sends all of its methods to this one object so they
                // share state.
                if (instance.getClass() == PortalManageInventory.class) portalManager = (PortalManageInventory) instance;
                inventoryManagers.put(method, instance);
            }
        }
    }

    @EventHandler
    public void inventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        if (event.getClickedInventory() == null) return;
        Inventory inventory = event.getClickedInventory();
        // Clicks on an empty slot are ignored, as are clicks outside any inventory (checked
        // above).
        if (inventory.getItem(event.getSlot()) == null || inventory.getItem(event.getSlot()).getType() == Material.AIR) return;
        for (Method method : inventoryManagers.keySet()) {
            InventoryManager.Manager manager = method.getAnnotation(InventoryManager.Manager.class);
            if (manager == null) continue;
            // Annotation titles go through Messages.replace, so they can use &-codes and %prefix%;
            // startsWith mode suits titles with a varying ending.
            String title = Messages.replace(manager.inventoryTitle());
            if (manager.startsWith() ? inventory.getTitle().startsWith(title) : title.equals(inventory.getTitle())) {
                invokeMethod(method, event);
                // Only the first match runs. HashMap order is unspecified, so if two titles match,
                // which handler runs is not fixed.
                break;
            }
        }
    }

    @EventHandler
    public void playerChat(AsyncPlayerChatEvent e) {
        for (Method method : inventoryManagers.keySet()) {
            InventoryManager.Event event = method.getAnnotation(InventoryManager.Event.class);
            if (event == null) continue;
            if (method.getParameterTypes()[0] != AsyncPlayerChatEvent.class) continue;
            // Unlike clicks, every matching handler runs, on whatever thread fired the chat event.
            invokeMethod(method, e);
        }
    }

    private void invokeMethod(Method method, Object... args) {
        try {
            if (method.getDeclaringClass() == portalManager.getClass())
                method.invoke(portalManager, args);
            else
                method.invoke(inventoryManagers.get(method), args);
        } catch (Exception ex) {
            // Failures, including exceptions thrown inside a handler, are printed and swallowed,
            // so the event carries on.
            ex.printStackTrace();
        }

    }

    public PortalManageInventory getPortalManager() {
        return portalManager;
    }
}
